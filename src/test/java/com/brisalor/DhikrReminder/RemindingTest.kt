/*
 * Tests for the paths that deliver a reminder: RemindReceiver, the older RemindService,
 * BootReceiver, DisplayMessageService and showMessage. They set the wall clock by changing the
 * default time zone, set screen and ringer state through shadows, and count MediaPlayer creations
 * as sounds played. settings.getStats counts delivered reminders; when a mode can't deliver, a
 * retry alarm is expected, which alarmIn checks. The default zone is process-wide, so it is
 * restored after every test.
 */
package com.brisalor.DhikrReminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.PowerManager
import android.view.WindowManager
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.services.BootReceiver
import com.brisalor.DhikrReminder.services.DisplayMessageService
import com.brisalor.DhikrReminder.services.RemindReceiver
import com.brisalor.DhikrReminder.services.RemindService
import com.brisalor.DhikrReminder.utils.showMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

class RemindingTest : AppTest() {
    /**
     * Saved when the test instance is built, so restoreZone can put back the zone that at()
     * replaces.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Moves the wall clock that the receiver reads to the middle of [hour]:[minute]. */
    private fun at(hour: Int, minute: Int) {
        val day = Duration.ofDays(1).toMillis()
        // Offset from UTC that makes local time equal the target plus 30 s, taken modulo one day;
        // for 15:00, the target is 54,030,000 ms, and with 10:00 UTC now the offset is 18,030,000
        // ms (+5 h 0 m 30 s).
        val offset = Math.floorMod((hour * 60L + minute) * 60_000L + 30_000L - System.currentTimeMillis(), day)
        // Offsets over half a day become negative so the zone stays within ±12 h, for example +20
        // h becomes -4 h; the extra 30 s keeps the clock off a minute boundary while a reminder
        // runs.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "Test"))
    }

    private fun remind() = RemindReceiver().onReceive(app, Intent(app, RemindReceiver::class.java))

    private fun views() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    private fun notified() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getString(Notification.EXTRA_TEXT) }

    private fun alarmIn(delay: Long) {
        // Only the next alarm is checked, and the 5 s tolerance absorbs the time since it was
        // scheduled.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - delay) < 5000)
    }

    @Test
    fun quietIntervalsSilenceRemindersInsideTheirEdges() {
        settings.setMode(RemindMeSharedPreferences.MODE_NOTIF)
        // One interval crosses midnight and one lies within a single day.
        for (interval in listOf(arrayOf(22, 0, 6, 0), arrayOf(8, 30, 12, 0)))
            db.execSQL("INSERT INTO TimePeriods (start_hour, start_minute, end_hour, end_minute) VALUES (?, ?, ?, ?)", interval)
        // True means a reminder is counted; the edges themselves (22:00, 06:00, 08:30, 12:00)
        // remind, and only minutes strictly inside an interval are quiet.
        val times = mapOf(21 to 59 to true, 22 to 0 to true, 22 to 1 to false, 23 to 30 to false, 2 to 0 to false,
                5 to 59 to false, 6 to 0 to true, 8 to 30 to true, 8 to 31 to false, 11 to 59 to false, 12 to 0 to true, 15 to 0 to true)
        for ((time, reminds) in times) {
            at(time.first, time.second)
            val before = settings.getStats()
            remind()
            // The failure message names the time being checked.
            assertEquals("at $time", reminds, settings.getStats() == before + 1)
        }
    }

    @Test
    fun eachModeRemindsItsWayOrTriesAgainLater() {
        at(15, 0)
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        val audio = app.getSystemService(AudioManager::class.java)
        val texts = app.resources.getStringArray(R.array.texts).toList()
        val captions = (1..11).map { query("SELECT caption FROM sounds WHERE _id = $it") }
        var played = 0
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        ShadowMediaPlayer.setCreateListener { _, _ -> played++ }
        ShadowSettings.setCanDrawOverlays(true)

        settings.setMode(RemindMeSharedPreferences.MODE_SMART)
        // In smart mode with the screen on, the text is drawn over other apps; with the screen
        // off, a notification with a sound caption is posted and one sound plays.
        power.setIsInteractive(true)
        remind()
        assertTrue(views().last().findViewById<TextView>(R.id.toastText).text.toString() in texts)
        power.setIsInteractive(false)
        remind()
        assertTrue(notified().last() in captions)
        assertEquals(1, played)
        assertEquals(2, settings.getStats())
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        // With the ringer silent, smart mode delivers nothing and retries in 5 minutes (300,000
        // ms).
        remind()
        alarmIn(300_000)

        settings.setMode(RemindMeSharedPreferences.MODE_SOUND)
        // Sound mode with a silent ringer also retries in 5 minutes; with a normal ringer it plays
        // the second sound.
        remind()
        alarmIn(300_000)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        remind()
        assertEquals(2, played)

        settings.setMode(RemindMeSharedPreferences.MODE_DIS)
        // Display mode with the screen off retries in 10 minutes without counting, so the count
        // stays at 3: smart on, smart off, and sound.
        remind()
        alarmIn(600_000)
        assertEquals(3, settings.getStats())

        settings.setMode(RemindMeSharedPreferences.MODE_NOTIF)
        // Personal reminders are drawn from those stored, whatever their ids after a delete.
        for (text in listOf("Deleted", "Read the Quran")) db.execSQL("INSERT INTO user (text) VALUES (?)", arrayOf(text))
        db.execSQL("DELETE FROM user WHERE text = ?", arrayOf("Deleted"))
        // A hundred notifications are sampled so that both personal and built-in texts show up.
        val seen = (1..100).map { remind(); notified().last() }.toSet()
        assertTrue("Read the Quran" in seen && seen.any { it in texts })

        // With no sound left on, every sound reminder still plays one of the eleven.
        settings.setMode(RemindMeSharedPreferences.MODE_SOUND)
        // All sounds are turned off in the table, yet each of the 30 reminders still plays: 2 + 30
        // = 32.
        db.execSQL("UPDATE sounds SET status = 0")
        repeat(30) { remind() }
        assertEquals(32, played)
    }

    @Test
    fun olderRemindServiceRemindsOncePerStartWithOneOfTheElevenSounds() {
        val played = AtomicInteger()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        ShadowMediaPlayer.setCreateListener { _, _ -> played.incrementAndGet() }
        // The service is created once, and each start below passes a new start id.
        val controller = Robolectric.buildService(RemindService::class.java).create()
        fun start(id: Int) {
            controller.startCommand(0, id)
            // The start returns before the reminder is done, so wait until stopSelf reports this
            // start's id.
            waitUntil { shadowOf(controller.get()).stopSelfId == id }
        }
        settings.setMode(RemindMeSharedPreferences.MODE_DIS)
        start(1)
        assertEquals(1, settings.getStats())
        settings.setMode(RemindMeSharedPreferences.MODE_SOUND)
        for (id in 2..31) start(id)
        // Thirty starts in sound mode give thirty players.
        assertEquals(30, played.get())
    }

    @Test
    fun bootSetsTheAlarmAgainAtTheSavedPeriod() {
        settings.setRate(20)
        // The manifest must register BootReceiver as the only receiver for boot completion in this
        // package.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertEquals(BootReceiver::class.java.name, receivers.single().activityInfo.name)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The saved 20-minute period gives an interval of 1,200,000 ms, with the first alarm one
        // period from now.
        assertEquals(20 * 60_000L, shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.interval)
        alarmIn(20 * 60_000L)
    }

    @Test
    fun displayServiceShowsTheThikrOverOtherAppsUntilTappedOrTimedOut() {
        val looper = shadowOf(Looper.getMainLooper())
        // The thikr text is passed to the service through this extra.
        val intent = Intent().putExtra(DisplayMessageService.THIKR_EXTRA_KEY, "Glory be to Allah")
        val service = Robolectric.buildService(DisplayMessageService::class.java, intent).create().get()
        // Not restarted without its thikr once killed.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1))
        // One window is shown, carrying the text from the intent.
        assertEquals("Glory be to Allah", views().single().findViewById<TextView>(R.id.toastText).text)
        // A tap shortly before the timeout: the message leaves once, then the service stops.
        looper.idleFor(Duration.ofMillis(3300))
        views().single().performClick()
        // One second later the window is gone, and the service stopped itself with start id 1.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(views().isEmpty())
        assertEquals(1, shadowOf(service).stopSelfId)

        // A tap during the fade-out that the timeout starts.
        ShadowSettings.setCanDrawOverlays(true)
        // showMessage draws the same kind of window from outside the service.
        showMessage("Praise be to Allah", app)
        val message = views().single()
        // Tasks run until the fade-in ends, then until the timeout starts the fade-out, so the tap
        // lands while it is fading.
        while (message.alpha < 1f) looper.runOneTask()
        while (message.alpha == 1f) looper.runOneTask()
        message.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(views().isEmpty())
    }
}
