/*
 * Tests for the reminder hub and its settings screens: the alarm that drives reminders, the
 * reminder mode, and the choice of sounds and texts. Alarm checks read the Robolectric alarm
 * shadow, whose interval is the repeat period in milliseconds, and database checks use query on
 * the sounds and texts tables. The sound and text screens keep the same rule: unchecking the last
 * checked box is undone and a toast is shown, so at least one stays on.
 */
package com.brisalor.DhikrReminder

import android.app.AlarmManager
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.view.customize_sounds.CustomizeSoundsActivity
import com.brisalor.DhikrReminder.view.customize_texts.CustomizeTextsActivity
import com.brisalor.DhikrReminder.view.tathkeer.TathkeerActivity
import com.brisalor.DhikrReminder.view.tathkeer_settings.TathkeerSettingsActivity
import com.brisalor.DhikrReminder.view.time_intervals.TimeIntervalsActivity
import com.brisalor.DhikrReminder.view.user_athkar.UserAthkarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

class ReminderSettingsTest : AppTest() {

    /**
     * Reads the list afresh on each call, so a check after a click sees that click's effect.
     */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Test
    fun hubOpensEachReminderScreen() {
        val hub = launch(TathkeerActivity::class.java)
        // Every Button in the hub is clicked in view-tree order; both lists are sorted, so the
        // check ignores order but not count.
        val opened = hub.findViewById<View>(android.R.id.content).all(Button::class.java).map {
            it.performClick()
            started(hub)!!.component!!.className
        }
        assertEquals(listOf(TathkeerSettingsActivity::class.java, CustomizeSoundsActivity::class.java,
                CustomizeTextsActivity::class.java, UserAthkarActivity::class.java, TimeIntervalsActivity::class.java)
                .map { it.name }.sorted(), opened.sorted())
    }

    @Test
    fun reminderSettingsSetTheAlarmModeAndPeriod() {
        val screen = launch(TathkeerSettingsActivity::class.java)
        // Opening the screen leaves one repeating alarm at the default 15 minutes, 900,000 ms,
        // with sound mode selected.
        assertEquals(15 * 60_000L, alarms().single().interval)
        assertTrue(screen.findViewById<RadioButton>(R.id.soundCheck).isChecked)

        val enable = screen.findViewById<CompoundButton>(R.id.chkEnableApp)
        // Turning reminders off cancels the alarm; turning them on again sets the enabled flag
        // back.
        enable.performClick()
        assertFalse(settings.isEnabled())
        assertTrue(alarms().isEmpty())
        enable.performClick()
        assertTrue(settings.isEnabled())

        val period = screen.findViewById<EditText>(R.id.etxtPeriod)
        // Zero and a non-number are both refused with the same toast.
        for (wrong in listOf("0", "ten")) {
            period.setText(wrong)
            screen.findViewById<View>(R.id.btnSave).performClick()
            assertEquals(string(R.string.enter_valid_number), toast())
        }
        period.setText("30")
        screen.findViewById<View>(R.id.btnSave).performClick()
        // 30 is stored as minutes, and the alarm is set again at 30 × 60,000 = 1,800,000 ms.
        assertEquals(30, settings.getRate())
        assertEquals(30 * 60_000L, alarms().single().interval)

        screen.findViewById<RadioButton>(R.id.notifCheck).performClick()
        assertEquals(RemindMeSharedPreferences.MODE_NOTIF, settings.getMode())
        // Without overlay permission, picking display mode shows draw_message, opens the overlay
        // settings and stores smart mode instead, which a freshly launched screen also reads back.
        screen.findViewById<RadioButton>(R.id.disCheck).performClick()
        assertEquals(string(R.string.draw_message), toast())
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started(screen)!!.action)
        assertEquals(RemindMeSharedPreferences.MODE_SMART, settings.getMode())
        assertTrue(screen.findViewById<RadioButton>(R.id.smartCheck).isChecked)
        assertTrue(launch(TathkeerSettingsActivity::class.java).findViewById<RadioButton>(R.id.smartCheck).isChecked)

        ShadowSettings.setCanDrawOverlays(true)
        // Once the permission is granted, the same click keeps display mode.
        screen.findViewById<RadioButton>(R.id.disCheck).performClick()
        assertEquals(RemindMeSharedPreferences.MODE_DIS, settings.getMode())
        screen.findViewById<View>(R.id.btnDisExample).performClick()
        // The example is added as a window through WindowManager, so it is read from the shadow's
        // list of views.
        val shown = Shadow.extract<ShadowWindowManagerImpl>(screen.getSystemService(WindowManager::class.java)).views
        assertEquals(string(R.string.example_on_screen), shown.last().findViewById<TextView>(R.id.toastText).text)

        screen.findViewById<View>(R.id.btnSmartMode).performClick()
        assertEquals(string(R.string.smart_mode_hint), dialog().findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun soundsStayAtLeastOneOnAndPlay() {
        val players = ArrayList<ShadowMediaPlayer>()
        // Every sound reports a 300 ms length, and each MediaPlayer created is collected.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        val sounds = launch(CustomizeSoundsActivity::class.java)
        // The eleven sound boxes have ids c1 to c11 and are looked up by name.
        val boxes = (1..11).map { sounds.findViewById<CheckBox>(sounds.resources.getIdentifier("c$it", "id", app.packageName)) }
        assertTrue(boxes.all { it.isChecked })
        // Unchecking the first ten leaves one row with status 1.
        boxes.dropLast(1).forEach { it.performClick() }
        assertEquals("1", query("SELECT COUNT(*) FROM sounds WHERE status = 1"))
        // Unchecking the last one left is refused: it stays checked, a toast appears and sound 11
        // stays on.
        boxes.last().performClick()
        assertTrue(boxes.last().isChecked)
        assertTrue(toast()!!.isNotEmpty())
        assertEquals("11", query("SELECT _id FROM sounds WHERE status = 1"))

        // Button b2 plays its sound at once in a single player.
        sounds.findViewById<View>(R.id.b2).performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        // A player made directly from R.raw.c gets the same data source, so b2 plays that raw
        // resource.
        MediaPlayer.create(app, R.raw.c)
        assertEquals(players[1].dataSource, players[0].dataSource)
    }

    @Test
    fun textsStayAtLeastOneOn() {
        val texts = launch(CustomizeTextsActivity::class.java)
        val boxes = (1..17).map { texts.findViewById<CheckBox>(texts.resources.getIdentifier("c$it", "id", app.packageName)) }
        // The 17 boxes carry the texts of R.array.texts in the same order.
        assertEquals(app.resources.getStringArray(R.array.texts).toList(), boxes.map { it.text.toString() })
        assertTrue(boxes.all { it.isChecked })
        // Unchecking all but the first leaves only text 1 on.
        boxes.drop(1).forEach { it.performClick() }
        assertEquals("1", query("SELECT _id FROM texts WHERE status = 1"))
        boxes.first().performClick()
        assertEquals(string(R.string.must_choose_one), toast())
        assertTrue(boxes.first().isChecked)
        assertEquals("1", query("SELECT COUNT(*) FROM texts WHERE status = 1"))
        // All 17 rows are kept; only their status changes.
        assertEquals(17, RemindMeDatabase.getInstance(app).tathkeerDao().count())
    }
}
