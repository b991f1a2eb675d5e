/*
 * Robolectric tests that drive the first-run intro, the main screen and its rating prompt, acting
 * on views and dialogs and then checking what each activity started next, what it stored in
 * `settings`, or what it shows. The intro test depends on its step order: each language button
 * finishes the intro and starts a new one, a fresh launch reaches the pager, and only a launch
 * after Done lets MainActivity stay open. Tests first set preferences or Robolectric shadows for
 * the overlay and battery permissions, so that a screen skips or shows its permission prompts.
 */
package com.brisalor.DhikrReminder

import android.content.DialogInterface
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.services.RemindReceiver
import com.brisalor.DhikrReminder.view.app_intro.AppIntroActivity
import com.brisalor.DhikrReminder.view.app_intro.BatteryOptimizationSlide
import com.brisalor.DhikrReminder.view.app_intro.DrawPermissionSlide
import com.brisalor.DhikrReminder.view.hisn_main.HisnMuslimActivity
import com.brisalor.DhikrReminder.view.main.MainActivity
import com.brisalor.DhikrReminder.view.sabha.SabhaActivity
import com.brisalor.DhikrReminder.view.settings.SettingsActivity
import com.brisalor.DhikrReminder.view.tathkeer.TathkeerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

class IntroAndMainTest : AppTest() {

    /**
     * The intro holds exactly one ViewPager; single() fails if the view tree has none or several.
     */
    private fun pager(intro: AppIntroActivity) = intro.window.decorView.all(ViewPager::class.java).single()

    @Test
    fun firstStartGoesThroughTheIntroOnce() {
        // With no preferences set, MainActivity finishes itself at once and starts the intro
        // instead of staying open.
        val main = launch(MainActivity::class.java)
        assertTrue(main.isFinishing)
        assertEquals(AppIntroActivity::class.java.name, started(main)!!.component!!.className)

        var intro = launch(AppIntroActivity::class.java)
        // On this first launch the view with id btnPurchase selects Arabic; the intro then
        // finishes and starts a new AppIntroActivity.
        intro.findViewById<Button>(R.id.btnPurchase).performClick()
        assertEquals(RemindMeSharedPreferences.LANGUAGE_AR, settings.lang)
        assertTrue(intro.isFinishing)
        assertEquals(AppIntroActivity::class.java.name, started(intro)!!.component!!.className)
        // The English button on the same, already finishing, instance still changes the stored
        // language and starts the intro again.
        intro.findViewById<Button>(R.id.btnEn).performClick()
        assertEquals(RemindMeSharedPreferences.LANGUAGE_EN, settings.lang)
        assertEquals(AppIntroActivity::class.java.name, started(intro)!!.component!!.className)

        intro = launch(AppIntroActivity::class.java)
        val pager = pager(intro)
        // Five pages when neither permission is granted, with the overlay slide at index 2 and the
        // battery slide at index 4.
        assertEquals(5, pager.adapter!!.count)
        pager.currentItem = 2
        // Idling lets the pager create the fragment for the new page before it is searched for.
        idle()
        intro.supportFragmentManager.fragments.single { it is DrawPermissionSlide }.view!!
                .findViewById<Button>(R.id.btnAllow).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started(intro)!!.action)
        pager.currentItem = 4
        idle()
        intro.supportFragmentManager.fragments.single { it is BatteryOptimizationSlide }.view!!
                .findViewById<Button>(R.id.btnAllow).performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started(intro)!!.action)

        // The purchase check answers unpaid: Purchase and Done show, the ads stay.
        val done = intro.findViewById<Button>(R.id.btnDone)
        // The purchase check completes later, so the test waits for Done to appear rather than
        // reading its visibility at once.
        waitUntil { done.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, intro.findViewById<Button>(R.id.btnPurchase).visibility)
        assertEquals(View.GONE, intro.findViewById<View>(R.id.adsRemovedContainer).visibility)
        assertFalse(settings.getPurchased())
        done.performClick()
        assertEquals(MainActivity::class.java.name, started(intro)!!.component!!.className)
        assertTrue(intro.isFinishing)

        // After Done, a new MainActivity stays open and starts nothing, so the intro is not shown
        // twice.
        val next = launch(MainActivity::class.java)
        assertFalse(next.isFinishing)
        assertNull(started(next))
    }

    @Test
    fun introLeavesOutThePermissionsAlreadyGiven() {
        // With both permissions granted before launch, their two slides are left out: 5 - 2 = 3
        // pages.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        assertEquals(3, pager(launch(AppIntroActivity::class.java)).adapter!!.count)
    }

    @Test
    fun mainScreenShowsCountResetsAndOpensEachScreen() {
        // Skipping the intro keeps MainActivity open for the checks that follow.
        settings.setShowIntro(false)
        repeat(4) { settings.increaseStats() }
        val main = launch(MainActivity::class.java)
        val stats = main.findViewById<TextView>(R.id.txtStats)
        // Four calls to increaseStats show as "4".
        assertEquals("4", stats.text)
        // A reminder delivered while the screen is open shows in its count.
        settings.setMode(RemindMeSharedPreferences.MODE_NOTIF)
        RemindReceiver().onReceive(app, Intent(app, RemindReceiver::class.java))
        // Idling lets the open screen pick up the count the receiver raised: 4 + 1 = 5.
        idle()
        assertEquals("5", stats.text)

        // With neither permission granted, two dialogs show, and the destructuring relies on the
        // battery dialog being shown before the overlay one.
        val (battery, overlay) = ShadowDialog.getShownDialogs().map { it as AlertDialog }
        assertEquals(string(R.string.optimizationMessage), battery.findViewById<TextView>(android.R.id.message)!!.text)
        press(battery, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started(main)!!.action)
        // Accepting also clears showBattery, the flag the rating test turns off to keep this
        // dialog away.
        assertFalse(settings.showBattery())
        press(overlay, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started(main)!!.action)

        val content = main.findViewById<View>(android.R.id.content)
        // The reset button is found by its label, and the reset is confirmed with the negative
        // button of its dialog.
        click(content, R.string.reset)
        press(dialog(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals("0", stats.text)
        assertEquals(0, settings.getStats())

        // Each label is clicked in turn and the latest started intent is read right after, so the
        // list keeps the click order.
        val opened = listOf(R.string.sabha, R.string.hisn_muslim, R.string.reminders, R.string.settings).map {
            click(content, it)
            started(main)!!.component!!.className
        }
        assertEquals(listOf(SabhaActivity::class.java, HisnMuslimActivity::class.java, TathkeerActivity::class.java,
                SettingsActivity::class.java).map { it.name }, opened)
    }

    @Test
    fun mainScreenAsksForARatingAfterThreeDaysAndFiveLaunches() {
        // Intro, battery and overlay prompts are all turned off, so the only dialog that can
        // appear is the rating one.
        settings.setShowIntro(false)
        settings.setShowBattery(false)
        ShadowSettings.setCanDrawOverlays(true)
        // Four launches alone are not enough, and no dialog shows.
        repeat(4) { launch(MainActivity::class.java) }
        assertNull(ShadowDialog.getLatestDialog())
        // As if installed three days ago.
        app.getSharedPreferences("rate_this_app", 0).edit()
                .putLong("install_date", System.currentTimeMillis() - Duration.ofDays(3).toMillis()).apply()
        // This fifth launch comes after the install date was moved three days back, so both
        // conditions now hold.
        launch(MainActivity::class.java)
        // The rating dialog is a framework android.app.AlertDialog, not the support library one
        // used elsewhere.
        assertEquals("Rate this app", shadowOf(dialog() as android.app.AlertDialog).title)
    }
}
