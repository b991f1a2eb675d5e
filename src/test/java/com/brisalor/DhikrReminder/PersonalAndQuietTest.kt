/*
 * Tests for personal reminders, kept in the user table, and quiet intervals, kept in TimePeriods.
 * They drive the list and creation screens through their views and dialogs and check both the
 * visible rows and the stored rows through query. Refused input must leave the dialog or activity
 * open and show a toast with the reason; accepted input closes it and adds one row.
 */
package com.brisalor.DhikrReminder

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brisalor.DhikrReminder.view.create_time_interval.CreateTimeIntervalActivity
import com.brisalor.DhikrReminder.view.time_intervals.TimeIntervalsActivity
import com.brisalor.DhikrReminder.view.user_athkar.UserAthkarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PersonalAndQuietTest : AppTest() {

    /**
     * Rows of both lists, including the interval list, are found by the txtPersonal id.
     */
    private fun rows(list: RecyclerView) = list.all(TextView::class.java).filter { it.id == R.id.txtPersonal }

    @Test
    fun personalRemindersAreCheckedAddedAndDeleted() {
        val screen = launch(UserAthkarActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerPersonal)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noResults).visibility)
        // Each pair is an input and the toast expected for it, where null means it is saved; empty
        // text and 140 characters are refused, while 139 characters are kept.
        for ((text, refusal) in listOf("" to R.string.cannotBrEmpty, "x".repeat(140) to R.string.tooLong,
                "x".repeat(139) to null, "Read the Quran" to null)) {
            screen.findViewById<View>(R.id.fab).performClick()
            val dialog = dialog()
            dialog.findViewById<EditText>(R.id.txtAddThikr).setText(text)
            dialog.findViewById<View>(R.id.btnSaveThikr).performClick()
            // A refused entry leaves the dialog showing, while a saved one dismisses it.
            assertEquals(refusal != null, dialog.isShowing)
            if (refusal != null) assertEquals(string(refusal), toast())
        }
        // Idling lets the list reload from the database; rows appear in the order they were added.
        idle()
        assertEquals(listOf("x".repeat(139), "Read the Quran"), rows(list).map { it.text.toString() })
        assertEquals("2", query("SELECT COUNT(*) FROM user"))

        // A quick second tap finds its row already gone.
        val delete = (rows(list)[0].parent as View).findViewById<View>(R.id.btnDelete)
        repeat(2) { delete.performClick() }
        // group_concat returns only the text left, so exactly one row was removed by the two taps.
        assertEquals("Read the Quran", query("SELECT group_concat(text) FROM user"))
        idle()
        (rows(list).single().parent as View).findViewById<View>(R.id.btnDelete).performClick()
        assertEquals("0", query("SELECT COUNT(*) FROM user"))
        // With the last row gone, the empty-state view shows again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noResults).visibility)
    }

    @Test
    fun quietIntervalsNeedStartAndADifferentEndAndAreListedAndDeleted() {
        val create = launch(CreateTimeIntervalActivity::class.java)
        // Opens the picker for the given button, sets the time and confirms it, as a user would.
        fun pick(button: Int, hour: Int, minute: Int) {
            create.findViewById<View>(button).performClick()
            val picker = dialog() as TimePickerDialog
            picker.updateTime(hour, minute)
            press(picker, DialogInterface.BUTTON_POSITIVE)
        }
        // Expects a refusal: its toast shows and the activity stays open.
        fun save(refusal: Int) {
            create.findViewById<View>(R.id.btnSave).performClick()
            assertEquals(string(refusal), toast())
            assertFalse(create.isFinishing)
        }
        save(R.string.startTimeNotSet)
        pick(R.id.btnStart, 22, 0)
        // The picked time shows in 12-hour form with no space, unlike the list below, which shows
        // "10:00 PM".
        assertEquals("10:00PM", text(create, R.id.txtStart))
        save(R.string.endTimeNotSet)
        pick(R.id.btnEnd, 22, 0)
        // An end equal to the start is refused even though both are set.
        save(R.string.startEndCannotBeEqual)
        // 22:00 to 06:30 crosses midnight and is still accepted, so an end before the start is
        // allowed.
        pick(R.id.btnEnd, 6, 30)
        create.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(create.isFinishing)
        // Saved as four integer columns, with hours in 24-hour form.
        assertEquals("22,0,6,30", query("SELECT start_hour || ',' || start_minute || ',' || end_hour || ',' || end_minute FROM TimePeriods"))

        val intervals = launch(TimeIntervalsActivity::class.java)
        val list = intervals.findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView)
        assertEquals(listOf(string(R.string.time_interval_formatter, "10:00 PM", "06:30 AM")), rows(list).map { it.text.toString() })
        (rows(list).single().parent as View).findViewById<View>(R.id.btnDelete).performClick()
        assertEquals("0", query("SELECT COUNT(*) FROM TimePeriods"))
        assertEquals(View.VISIBLE, intervals.findViewById<View>(R.id.noResults).visibility)
        intervals.findViewById<View>(R.id.fab).performClick()
        assertEquals(CreateTimeIntervalActivity::class.java.name, started(intervals)!!.component!!.className)
    }
}
