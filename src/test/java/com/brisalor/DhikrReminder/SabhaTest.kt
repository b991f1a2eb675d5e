/*
 * Tests for the sabha counter and the screen that creates a new tasbeeh. The sabha screen loads
 * its tasbeeh and the full list asynchronously, so the test waits on view text through waitUntil,
 * and counts reach the userCount column when the activity pauses. The creation test repeats for
 * English and Arabic, each paired with its own table, and checks refusals by toast and storage by
 * query.
 */
package com.brisalor.DhikrReminder

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.view.create_tasbeeh.CreateTasbeehActivity
import com.brisalor.DhikrReminder.view.sabha.SabhaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class SabhaTest : AppTest() {

    @Test
    fun sabhaCountsInRoundsSavesResetsAndPicksAnother() {
        // setup brings the activity to resumed; the controller is kept to pause and resume it
        // later.
        val controller = Robolectric.buildActivity(SabhaActivity::class.java).setup()
        val sabha = controller.get()
        val first = query("SELECT content FROM TasbeehEn WHERE tasbeehId = 1")
        waitUntil { text(sabha, R.id.btnThikr) == first }
        // The first tasbeeh has rounds of 33.
        assertEquals("33", text(sabha, R.id.txtRoundCount))
        assertEquals(View.GONE, sabha.findViewById<View>(R.id.progressBarContainer).visibility)

        // 34 taps with rounds of 33: total 34, one round completed, and 34 - 33 = 1 into the next
        // round.
        repeat(34) { sabha.findViewById<View>(R.id.btnCounter).performClick() }
        assertEquals(listOf("34", "1", "1"), listOf(R.id.txtTotalCount, R.id.txtCompletionCounter, R.id.txtCounter).map { text(sabha, it) })
        // Pausing stores the count, read back as userCount.
        controller.pause().resume()
        assertEquals("34", query("SELECT userCount FROM TasbeehEn WHERE tasbeehId = 1"))

        sabha.findViewById<View>(R.id.btnReset).performClick()
        // The reset is confirmed with the positive button, and the total returns to 0 only after a
        // while.
        press(dialog(), DialogInterface.BUTTON_POSITIVE)
        waitUntil { text(sabha, R.id.txtTotalCount) == "0" }
        assertEquals("0", query("SELECT userCount FROM TasbeehEn WHERE tasbeehId = 1"))

        // The list of all tasbeeh arrives on its own; the picker needs it. Picking another keeps
        // the count of the one left.
        repeat(5) { sabha.findViewById<View>(R.id.btnCounter).performClick() }
        // The click fails until the list has arrived, so it is retried until it succeeds.
        waitUntil { runCatching { sabha.findViewById<View>(R.id.btnThikr).performClick() }.isSuccess }
        // Item 1 of the picker is the tasbeeh with id 2.
        shadowOf(dialog() as AlertDialog).clickOnItem(1)
        val second = query("SELECT content FROM TasbeehEn WHERE tasbeehId = 2")
        waitUntil { text(sabha, R.id.btnThikr) == second }
        // Leaving tasbeeh 1 saved its five taps.
        assertEquals("5", query("SELECT userCount FROM TasbeehEn WHERE tasbeehId = 1"))

        // Saving the picked one brings back no earlier one.
        val shown = ArrayList<String>()
        sabha.findViewById<TextView>(R.id.btnThikr).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { shown.add(text.toString()) }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(text: Editable) {}
        })
        // One tap and a pause-resume cycle save the picked tasbeeh, and the watcher records every
        // text the button receives.
        sabha.findViewById<View>(R.id.btnCounter).performClick()
        controller.pause().resume()
        waitUntil { shown.isNotEmpty() }
        // Sleeping and idling gives any late background result time to arrive before the check.
        repeat(30) { Thread.sleep(10); idle() }
        assertEquals(listOf(second), shown.distinct())

        // With the list loaded, the positive button of the thikr dialog opens the creation screen.
        sabha.findViewById<View>(R.id.btnThikr).performClick()
        press(dialog(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(CreateTasbeehActivity::class.java.name, started(sabha)!!.component!!.className)
    }

    @Test
    fun newTasbeehNeedsTextAndANonZeroCountAndGoesToTheChosenLanguage() {
        // Each language is paired with the table its tasbeeh must be stored in.
        for ((lang, table) in listOf(RemindMeSharedPreferences.LANGUAGE_EN to "TasbeehEn", RemindMeSharedPreferences.LANGUAGE_AR to "Tasbeeh")) {
            settings.lang = lang
            val create = launch(CreateTasbeehActivity::class.java)
            // Launching the screen sets the stored language as the default locale.
            assertEquals(Locale(lang), Locale.getDefault())
            val save = create.findViewById<View>(R.id.btnCreateTasbeeh)
            // Saving with no thikr text is refused first.
            save.performClick()
            assertEquals(create.getString(R.string.invalid_thikr), toast())
            create.findViewById<EditText>(R.id.etxtThikr).setText("Subhan Allah $lang")
            // An empty count, zero and a non-number are all refused, and the screen stays open.
            for (count in listOf("", "0", "x")) {
                create.findViewById<EditText>(R.id.etxtCount).setText(count)
                save.performClick()
                assertEquals(create.getString(R.string.invalid_count), toast())
                assertFalse(create.isFinishing)
            }
            create.findViewById<EditText>(R.id.etxtCount).setText("7")
            save.performClick()
            assertEquals(create.getString(R.string.created_successfully), toast())
            assertTrue(create.isFinishing)
            // The count of 7 is stored in the table of the chosen language.
            assertEquals("7", query("SELECT count FROM $table WHERE content = 'Subhan Allah $lang'"))
        }
        // The Arabic entry did not go into the English table.
        assertNull(query("SELECT count FROM TasbeehEn WHERE content = 'Subhan Allah ar'"))
    }
}
