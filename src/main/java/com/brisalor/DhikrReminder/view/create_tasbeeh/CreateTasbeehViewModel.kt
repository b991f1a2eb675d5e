/*
 * Picks which Tasbeeh DAO to write to from the stored language preference, once, when the view
 * model is built, so Arabic goes to tasbeehDao and any other value goes to tasbeehEnDao; insert
 * passes the entity straight to that DAO.
 */
package com.brisalor.DhikrReminder.view.create_tasbeeh

import android.app.Application
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.TasbeehDao
import com.brisalor.DhikrReminder.data.entities.Tasbeeh
import com.brisalor.DhikrReminder.view.BaseViewModel

class CreateTasbeehViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Database Daos
     */
    private val tasbDao: TasbeehDao =
        if (RemindMeSharedPreferences.getInstance(app).lang == RemindMeSharedPreferences.LANGUAGE_AR)
            RemindMeDatabase.getInstance(app).tasbeehDao()
        else RemindMeDatabase.getInstance(app).tasbeehEnDao()

    fun insert(tasbeeh: Tasbeeh) {
        tasbDao.insert(tasbeeh)
    }

}
