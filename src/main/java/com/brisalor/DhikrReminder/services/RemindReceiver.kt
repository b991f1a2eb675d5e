/*
 * Handles a reminder broadcast: it applies the saved language, opens the database DAOs, and
 * delivers a reminder only when the current time lies outside every stored time interval. remind()
 * reads the saved mode and chooses among an on-screen message, a sound clip and a notification,
 * based on whether the screen is on and the ringer is normal. When the chosen way can't be used,
 * it sets a one-shot alarm back to this receiver for a later retry. onReceive must run before any
 * other method, because it sets context, settings, arr and the DAOs they all read.
 */
package com.brisalor.DhikrReminder.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.PowerManager
import android.support.v4.app.NotificationCompat
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao
import com.brisalor.DhikrReminder.data.daos.TathkeerDao
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao
import com.brisalor.DhikrReminder.utils.showMessage
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.tathkeer_settings.TathkeerSettingsActivity
import java.util.Calendar
import java.util.Random

class RemindReceiver : BroadcastReceiver() {
    /**
     * Stays 0 in this class, so each new reminder notification replaces the previous one.
     */
    var NOTIF_ID = 0
    lateinit var toast: Toast
    lateinit var view: View
    lateinit var toastText: TextView
    lateinit var arr: Array<String>
    private lateinit var context: Context

    lateinit var settings: RemindMeSharedPreferences

    private lateinit var soundThikrDao: SoundThikrDao
    private lateinit var tathkeerDao: TathkeerDao
    private lateinit var userTathkeer: UserTathkeerDao
    internal var player: MediaPlayer? = null

    private lateinit var remindMeDatabase: RemindMeDatabase

    /**
     * Inside instance methods this member hides the companion's REQUEST_CODE, so callSelfAfter
     * uses 123.
     */
    var REQUEST_CODE = 123
    /**
     * Matches the eleven numbered cases in remindSound, so nextInt(SOUND_COUNT) + 1 always maps to
     * a clip.
     */
    val SOUND_COUNT = 11
    val TEXT_COUNT = 17

    companion object {
        val REQUEST_CODE = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context throws here, before any setting is read.
        this.context = context!!
        settings = RemindMeSharedPreferences.getInstance(this.context)

        val lang = settings.lang

        // Runs before reading the string array so the reminder texts come out in the saved
        // language.
        updateLanguage(this.context, lang)
        arr = this.context.resources.getStringArray(R.array.texts)

        remindMeDatabase = RemindMeDatabase.getInstance(this.context)
        soundThikrDao = remindMeDatabase.soundThikrDao()
        tathkeerDao = remindMeDatabase.tathkeerDao()
        userTathkeer = remindMeDatabase.userTathkeer()

        var hour: Int
        var minute: Int
        val calendar = Calendar.getInstance()
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)

        var notInInterval = true
        val intervals = remindMeDatabase.timeIntervalDao().getAll()

        for (interval in intervals) {
            // The comparisons are strict. At exactly the start minute, for example 22:00 with a
            // 22:00 start, afterStart is false, and so is inInterval for a non-wrapping interval.
            val afterStart = hour > interval.startHour!! || hour == interval.startHour && minute > interval.startMinute!!
            val beforeEnd = hour < interval.endHour!! || hour == interval.endHour && minute < interval.endMinute!!
            // An interval whose end hour is before its start hour wraps past midnight
            val inInterval = if (interval.endHour!! < interval.startHour!!) afterStart || beforeEnd else afterStart && beforeEnd
            // Example: for a 22:00–06:00 interval the end hour is below the start hour, so it
            // wraps. At 23:30 afterStart is true and the reminder is skipped; at 10:00 both checks
            // fail and the reminder goes ahead.
            if (inInterval) {
                notInInterval = false
                break
            }
        }
        // Intervals act as quiet periods. With no stored intervals the reminder always fires.
        if (notInInterval) this.remind()
    }

    internal fun canRemindBySound(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A call in progress blocks sound even when the ringer is normal; silent and vibrate modes
        // block it too.
        if (audioManager.mode == AudioManager.MODE_IN_CALL) return false

        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    fun remind() {
        val rand = Random()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive exists from API 20; older devices fall back to the deprecated isScreenOn.
        val isScreenOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive else powerManager.isScreenOn
        val mode = settings.getMode()
        if (mode == RemindMeSharedPreferences.MODE_SMART) {

            // Smart mode prefers the display, then sound with a matching notification, and
            // otherwise retries in five minutes. Stats grow only when something was delivered.
            if (isScreenOn) {
                remindDisplay()
                settings.increaseStats()
            } else if (canRemindBySound()) {
                val activeSounds = soundThikrDao.getActive()
                if (activeSounds.size > 0) {
                    val i = rand.nextInt(activeSounds.size)
                    // The active sound's id doubles as the clip number for remindSound, and its
                    // caption becomes the notification text.
                    remindSound(activeSounds[i].id!!)
                    remindNotif(activeSounds[i].caption!!)
                } else {
                    // nextInt(11) yields 0–10, and the +1 shifts it to 1–11, the range of
                    // remindSound's cases.
                    remindSound(rand.nextInt(SOUND_COUNT) + 1)
                    remindNotif(getActiveText())
                }
                settings.increaseStats()
            } else callSelfAfter(300000)//5 Min
        } else if (mode == RemindMeSharedPreferences.MODE_SOUND) {

            if (canRemindBySound()) {
                val activeSounds = soundThikrDao.getActive()
                if (activeSounds.size > 0) {
                    val i = rand.nextInt(activeSounds.size)
                    remindSound(activeSounds[i].id!!)
                } else {
                    remindSound(rand.nextInt(SOUND_COUNT) + 1)
                }
                settings.increaseStats()
            } else callSelfAfter(300000)//5 Min
        } else if (mode == RemindMeSharedPreferences.MODE_DIS) {
            if (isScreenOn) {
                remindDisplay()
                settings.increaseStats()
            } else callSelfAfter(600000)//10 Min
        } else if (mode == RemindMeSharedPreferences.MODE_NOTIF) {
            var selected = ""
            val userTathkeerList = userTathkeer.getAll()
            // A coin flip chooses the user's own entries, and only when at least one exists.
            // Otherwise a built-in text is used, which is an empty string if none is active.
            if (rand.nextBoolean() && userTathkeerList.size > 0) {
                selected = userTathkeerList[rand.nextInt(userTathkeerList.size)].text!!
            } else selected = getActiveText()
            remindNotif(selected)
            settings.increaseStats()
        }
    }

    private fun remindSound(soundNo: Int) {
        // Numbers outside 1–11 match no case and create no player here.
        when (soundNo) {
            1 -> player = MediaPlayer.create(context, R.raw.b)
            2 -> player = MediaPlayer.create(context, R.raw.c)
            3 -> player = MediaPlayer.create(context, R.raw.d)
            4 -> player = MediaPlayer.create(context, R.raw.e)
            5 -> player = MediaPlayer.create(context, R.raw.f)
            6 -> player = MediaPlayer.create(context, R.raw.g)
            7 -> player = MediaPlayer.create(context, R.raw.h)
            8 -> player = MediaPlayer.create(context, R.raw.i)
            9 -> player = MediaPlayer.create(context, R.raw.j)
            10 -> player = MediaPlayer.create(context, R.raw.k)
            11 -> player = MediaPlayer.create(context, R.raw.l)
        }
        // MediaPlayer.create returns null when it fails, so the safe calls skip playback instead
        // of throwing.
        player?.start()
        // Releasing on completion frees the player once the clip ends.
        player?.setOnCompletionListener { it.release() }
    }

    private fun remindNotif(text: String) {
        val context = this.context.applicationContext
        // The channel id must match the one registered below, or Android 8+ won't show the
        // notification.
        val builder = NotificationCompat.Builder(context, "RemindMeChannel")

        val intent = Intent(context, TathkeerSettingsActivity::class.java)

        // Tapping the notification opens TathkeerSettingsActivity.
        val contentIntent = PendingIntent.getActivity(this.context, 0, intent,
                0)


        val style = NotificationCompat.BigTextStyle()
        style.bigText(text)
        style.setBigContentTitle(this.context.getString(R.string.appName))
        style.setSummaryText("")


        builder.setContentIntent(contentIntent)
        builder.setSmallIcon(R.drawable.ic_stat_dricon)
        builder.setContentTitle(this.context.getString(R.string.appName))
        builder.setContentText(text)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setStyle(style)

        val notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android 8. Registering the same id again on each call keeps it
        // present before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.context.getString(R.string.appName)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("RemindMeChannel", name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        notificationManager.notify(NOTIF_ID, builder.build())
    }



    /**
     * Uses the same coin flip between user entries and built-in texts as notification mode, then
     * hands the text to showMessage.
     */
    private fun remindDisplay() {
        val rand = Random()
        var selected = ""
        val userTathkeerList = userTathkeer.getAll()
        if (rand.nextBoolean() && userTathkeerList.size > 0) {
            selected = userTathkeerList[rand.nextInt(userTathkeerList.size)].text!!
        } else
            selected = getActiveText()
        showMessage(selected, context)

    }

    /**
     * tathkeerId is 1-based into arr; for example, id 3 selects arr[2]. An empty active list
     * returns an empty string.
     */
    private fun getActiveText(): String {
        var selected = ""
        val activeTathkeer = tathkeerDao.getActive()
        if (activeTathkeer.size == 0) return selected
        val rand = Random()
        val i = rand.nextInt(activeTathkeer.size)
        val itemId = activeTathkeer[i].tathkeerId
        selected = arr[itemId!! - 1]
        return selected
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm at now + delay that broadcasts to this receiver, so
     * onReceive runs again, interval check included; 300000 ms is five minutes. The same request
     * code and intent give the same PendingIntent, so a newer call replaces an alarm still
     * pending.
     */
    internal fun callSelfAfter(delay: Long) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, RemindReceiver::class.java)
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT))
    }

}
