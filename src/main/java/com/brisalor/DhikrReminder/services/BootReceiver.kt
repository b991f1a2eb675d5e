/*
 * Schedules, on any broadcast it receives, a repeating wake-up alarm that fires RemindReceiver
 * once every interval read from preferences, starting one interval from now.
 */
package com.brisalor.DhikrReminder.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences

class BootReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        val mAlarmManager: AlarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val mNotificationReceiverIntent = Intent(context, RemindReceiver::class.java)
        // Setting an equal PendingIntent again replaces this alarm.
        val mNotificationReceiverPendingIntent = PendingIntent.getBroadcast(context,
            RemindReceiver.REQUEST_CODE, mNotificationReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Rate is in minutes: 15 gives 15 * 60 * 1000 = 900000 ms, both first delay and repeat
        // interval.
        val startupDelay =
            RemindMeSharedPreferences.getInstance(context).getRate() * 60 * 1000L
        mAlarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + startupDelay, startupDelay,
            mNotificationReceiverPendingIntent
        )
    }
}
