/*
 * Handles each delivered intent by loading settings, language, the text array and the database
 * DAOs, then checking the current hour and minute against every stored time interval and reminding
 * only when none of them contains it. remind() chooses the channel from the stored mode: an
 * on-screen message handed to DisplayMessageService, a random sound clip, a notification, or, in
 * smart mode, display when the screen is interactive and sound plus notification otherwise. When a
 * sound is due but the phone is in a call or not in normal ringer mode, it schedules a broadcast
 * to RemindReceiver 9000 ms later instead of reminding. The lateinit fields assigned in
 * onHandleIntent must be set before remind() and its helpers run, since they read settings, arr
 * and the DAOs.
 */
package com.brisalor.DhikrReminder.services

import android.app.AlarmManager
import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao
import com.brisalor.DhikrReminder.data.daos.TathkeerDao
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.main.MainActivity

import java.util.Calendar
import java.util.Random

class RemindService : IntentService("") {

    lateinit var settings: RemindMeSharedPreferences
    private lateinit var remindMeDatabase: RemindMeDatabase
    private lateinit var soundThikrDao: SoundThikrDao
    private lateinit var tathkeerDao: TathkeerDao
    private lateinit var userTathkeer: UserTathkeerDao
    lateinit var arr: Array<String>

    /**
     * Stays 0, so each new notification posted with it replaces the previous one rather than
     * adding another.
     */
    var NOTIF_ID: Int = 0
    internal var player: MediaPlayer? = null
    /**
     * Used with the same RemindReceiver intent on every retry, so callSelfAfter always builds the
     * same PendingIntent.
     */
    var REQUEST_CODE = 123

    lateinit var toast: Toast
    lateinit var toastText: TextView
    lateinit var view: View

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs on the IntentService worker thread, so the database reads below happen off the main
     * thread.
     */
    override fun onHandleIntent(intent: Intent?) {
        Log.d("Service", "RUNNING THE SERVICE")
        // Get settings

        settings = RemindMeSharedPreferences.getInstance(this)

        Toast.makeText(this, "Running the service", Toast.LENGTH_LONG).show()


        // Set locale
        updateLanguage(this, settings.lang)


        // Set the text array
        arr = resources.getStringArray(R.array.texts)

        // Get the remind me database.

        remindMeDatabase = RemindMeDatabase.getInstance(this)
        soundThikrDao = remindMeDatabase.soundThikrDao()
        tathkeerDao = remindMeDatabase.tathkeerDao()
        userTathkeer = remindMeDatabase.userTathkeer()

        // Set the view for toast
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


        view = layoutInflater.inflate(R.layout.custom_toast, null)
        toastText = view.findViewById(R.id.toastText)
        toast = Toast(applicationContext)

        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.START, 20, 0)
        toast.view = view


        // Only hour and minute are compared, so interval checks work at whole-minute precision.
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        // Don't remind if the current time falls inside one of the stored intervals

        var canRemindByTime = true

        for (interval in remindMeDatabase.timeIntervalDao().getAll()) {
            // Both comparisons are strict; for an interval 22:00 to 06:00 at exactly 22:00,
            // startHourOk is false and endHourOk is false (22 < 6 fails), so the boundary minute
            // itself is not blocked.
            val startHourOk = hour > interval.startHour!! || hour == interval.startHour && minute > interval.startMinute!!

            val endHourOk = hour < interval.endHour!! || hour == interval.endHour && minute < interval.endMinute!!

            // An interval whose end lies before its start wraps around midnight
            val inInterval =
                if (interval.endHour!! < interval.startHour!!)
                    startHourOk || endHourOk
                else
                    startHourOk && endHourOk

            // One matching interval is enough to block; with no stored intervals the loop never
            // runs and the reminder goes ahead.
            if (inInterval) {
                canRemindByTime = false
                break
            }

        }


        if (canRemindByTime) {
            remind()
        }

    }


    /**
     * Returns false during a call; otherwise true only in normal ringer mode, so silent and
     * vibrate both block sound.
     */
    internal fun canRemindBySound(): Boolean {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        when (am.getMode()) {

            AudioManager.MODE_IN_CALL ->
                // Phone is in a call
                return false
        }
        return am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
    }


    fun remind() {
        val r = Random()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        var isScreenOn: Boolean
        // isInteractive exists from API 20; older devices fall back to the deprecated isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive
        } else {
            isScreenOn = powerManager.isScreenOn
        }



        // A mode matching none of these branches does nothing and leaves the stats unchanged.
        when (settings.getMode()) {

            RemindMeSharedPreferences.MODE_SMART -> if (isScreenOn) {
                remindDisplay()
                settings.increaseStats()
            } else {
                if (canRemindBySound()) {
                    // nextInt(count) gives 0..count-1, so adding 1 yields ids 1..count; with 11
                    // rows that is 1..11, matching the cases in remindSound and the id passed to
                    // get.
                    val soundThikrId = r.nextInt(soundThikrDao.count()) + 1
                    remindSound(soundThikrId)

                    // The caption of the same row is posted as a notification, so the text matches
                    // the clip just played.
                    var soundTathkeer = soundThikrDao.get(soundThikrId)
                    remindNotif(soundTathkeer.caption!!)
                    settings.increaseStats()
                } else {
                    // Neither the sound nor the stats are touched here; the reminder is retried
                    // about 9 seconds later through the alarm.
                    callSelfAfter(9000)
                }

            }

            RemindMeSharedPreferences.MODE_SOUND ->
                if (canRemindBySound()) {
                    val soundThikrId = r.nextInt(soundThikrDao.count()) + 1
                    remindSound(soundThikrId)

                    settings.increaseStats()
                } else {
                    callSelfAfter(9000)
                }


            RemindMeSharedPreferences.MODE_DIS -> {
                remindDisplay()
                settings.increaseStats()
            }

            RemindMeSharedPreferences.MODE_NOTIF -> {
                val all = userTathkeer.getAll()

                val text: String
                // A coin flip picks a user-written text half the time when any exist; with an
                // empty user list the built-in active text is always used.
                if (r.nextBoolean() && all.size > 0) {
                    text = all[r.nextInt(all.size)].text!!
                } else {
                    text = getActiveText()
                }

                remindNotif(text)
                settings.increaseStats()
            }
        }

    }

    private fun remindSound(soundThikrId: Int) {
        // Each id from 1 to 11 maps to one raw clip.
        when (soundThikrId) {

            1 -> player = MediaPlayer.create(this, R.raw.b)
            2 -> player = MediaPlayer.create(this, R.raw.c)
            3 -> player = MediaPlayer.create(this, R.raw.d)
            4 -> player = MediaPlayer.create(this, R.raw.e)
            5 -> player = MediaPlayer.create(this, R.raw.f)
            6 -> player = MediaPlayer.create(this, R.raw.g)
            7 -> player = MediaPlayer.create(this, R.raw.h)
            8 -> player = MediaPlayer.create(this, R.raw.i)
            9 -> player = MediaPlayer.create(this, R.raw.j)
            10 -> player = MediaPlayer.create(this, R.raw.k)
            11 -> player = MediaPlayer.create(this, R.raw.l)
        }

        player?.start()
        // The player releases itself once playback finishes, since no other code stops it.
        player?.setOnCompletionListener { it.release() }

    }

    private fun remindNotif(text: String) {

        // Posts on channel id "1".
        val mBuilder = NotificationCompat.Builder(this, "1")

        mBuilder.setAutoCancel(true)

        mBuilder.setSmallIcon(R.drawable.ic_stat_dricon)

        mBuilder.setContentTitle(resources.getString(R.string.app_name))

        mBuilder.setContentText(text)

        var largeIcon: Bitmap? = null
        // From API 23 the drawable is resolved with the current theme; the older overload is used
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            largeIcon = (getResources().getDrawable(R.drawable.ic_stat_dricon, getTheme()) as BitmapDrawable)
                .bitmap

        } else {
            largeIcon = (resources.getDrawable(R.drawable.ic_stat_dricon) as BitmapDrawable).bitmap

        }

        if (largeIcon != null)
            mBuilder.setLargeIcon(largeIcon)

        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(text)
        mBuilder.setStyle(bigText)


        // Creates an Intent for the Activity
        val notifyIntent = Intent(
            this,
            MainActivity::class.java
        )
        // Creates the PendingIntent
        val notifyPendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        // Tapping the notification opens MainActivity; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent for every notification.
        mBuilder.setContentIntent(notifyPendingIntent)

        // Gets an instance of the NotificationManager service
        val mNotifyMgr = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // If posting fails with any exception, it is retried once without the large icon.
        try {
            mNotifyMgr.notify(NOTIF_ID, mBuilder.build())
        } catch (e: Exception) {
            mBuilder.setLargeIcon(null)
            mNotifyMgr.notify(NOTIF_ID, mBuilder.build())
        }

    }

    private fun remindDisplay() {
        val r = Random()

        val all = userTathkeer.getAll()
        val text: String
        if (r.nextBoolean() && all.size > 0) {
            text = all[r.nextInt(all.size)].text!!
        } else {
            text = getActiveText()

        }
        showMessage(text)
    }

    /**
     * Picks a random active row and uses its 1-based tathkeerId as an index into arr; for example,
     * tathkeerId 3 returns arr[2].
     */
    private fun getActiveText(): String {
        val activeTathkeerList = tathkeerDao.getActive()

        val randId = Random().nextInt(activeTathkeerList.size)

        val tathkeerId = activeTathkeerList[randId].tathkeerId!!

        return arr[tathkeerId - 1]
    }

    /**
     * The text travels in the THIKR_EXTRA_KEY extra; showing it is left entirely to
     * DisplayMessageService.
     */
    private fun showMessage(s: String) {
        val intent = Intent(this, DisplayMessageService::class.java)
        intent.putExtra(DisplayMessageService.THIKR_EXTRA_KEY, s)
        startService(intent)
    }


    /**
     * Sets a one-shot RTC_WAKEUP alarm period ms from now, so 9000 fires about 9 seconds later
     * even if the device sleeps; because the PendingIntent is equal each time, a new call replaces
     * a retry that is still pending.
     */
    internal fun callSelfAfter(period: Long) {
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val reIntent = Intent(this, RemindReceiver::class.java)
        am.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + period,
            PendingIntent.getBroadcast(this, REQUEST_CODE, reIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }
}
