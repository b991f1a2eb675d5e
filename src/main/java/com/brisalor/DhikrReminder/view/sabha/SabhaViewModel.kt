/*
 * Supplies the sabha screen with Tasbeeh data by passing every call to one TasbeehDao, chosen when
 * the instance is built from the lang value held by BaseViewModel.
 */
package com.brisalor.DhikrReminder.view.sabha

import android.app.Application
import android.arch.lifecycle.LiveData

import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.TasbeehDao
import com.brisalor.DhikrReminder.data.entities.Tasbeeh
import com.brisalor.DhikrReminder.view.BaseViewModel

class SabhaViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Arabic uses tasbeehDao and any other language uses tasbeehEnDao; the choice is fixed for
     * this instance's lifetime.
     */
    private val tasbeehDao: TasbeehDao = if (lang == RemindMeSharedPreferences.LANGUAGE_AR)
        RemindMeDatabase.getInstance(app).tasbeehDao()
    else
        RemindMeDatabase.getInstance(app).tasbeehEnDao()

    fun getTasbeeh(id: Long): LiveData<Tasbeeh> = tasbeehDao.get(id)

    fun update(tasbeeh: Tasbeeh) {
        tasbeehDao.update(tasbeeh)
    }

    fun getAll(): LiveData<List<Tasbeeh>> {
        return tasbeehDao.all()
    }
}
