/*
 * Supplies the time-interval list screen with stored intervals and deletes them, both through the
 * DAO from the database singleton. getAll returns a LiveData that does nothing until observed:
 * each observe call reads the DAO and hands the copied list straight to that observer through
 * onChanged. Because setValue is never called, later database changes reach no one until observe
 * is called again.
 */
package com.brisalor.DhikrReminder.view.time_intervals

import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.daos.TimeIntervalDao
import com.brisalor.DhikrReminder.data.entities.TimeInterval
import com.brisalor.DhikrReminder.view.BaseViewModel

import java.util.ArrayList

class TimeIntervalViewModel(app: Application) : BaseViewModel(app) {

    private var timeIntervalDao: TimeIntervalDao =
        RemindMeDatabase.getInstance(app).timeIntervalDao()

    fun getAll(): LiveData<List<TimeInterval>> {
        return object : LiveData<List<TimeInterval>>() {
            override fun observe(owner: LifecycleOwner, observer: Observer<List<TimeInterval>>) {
                super.observe(owner, observer)
                // Each observer receives a fresh copy of the stored intervals
                val timeIntervals = ArrayList<TimeInterval>()
                // The read happens on the thread calling observe, which LiveData requires to be
                // the main thread.
                val stored = timeIntervalDao.getAll()
                for (i in stored.indices) {
                    timeIntervals.add(stored[i])
                }
                // The observer is called directly, so the LiveData's own value stays unset and
                // nothing is replayed to later observers.
                observer.onChanged(timeIntervals)
            }
        }
    }

    fun remove(timeInterval: TimeInterval) {
        timeIntervalDao.delete(timeInterval)
    }

}
