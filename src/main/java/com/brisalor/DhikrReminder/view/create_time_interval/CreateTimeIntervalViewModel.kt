/*
 * Stores a new TimeInterval built from the start and finish hour and minute in the given order,
 * with null as its first field; nothing here checks ranges or order, so callers validate first.
 */
package com.brisalor.DhikrReminder.view.create_time_interval

import android.app.Application
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.daos.TimeIntervalDao
import com.brisalor.DhikrReminder.data.entities.TimeInterval
import com.brisalor.DhikrReminder.view.BaseViewModel

class CreateTimeIntervalViewModel(app: Application) : BaseViewModel(app) {
    private val timeIntervalDao: TimeIntervalDao = RemindMeDatabase.getInstance(app).timeIntervalDao()

    fun create(startHour: Int, startMinute: Int, finishHour: Int, finishMinute: Int) {
        timeIntervalDao.insert(TimeInterval(null, startHour, startMinute, finishHour, finishMinute))
    }
}
