/*
 * Supplies the athkar screen with one category's athkar, choosing the Arabic or English DAO by the
 * stored language setting. Both DAOs come from the database instance fetched in init.
 */
package com.brisalor.DhikrReminder.view.hisn_athkar

import android.app.Application
import android.arch.lifecycle.LiveData
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.ThikrDao
import com.brisalor.DhikrReminder.data.daos.ThikrEnDao
import com.brisalor.DhikrReminder.data.entities.Thikr
import com.brisalor.DhikrReminder.view.BaseViewModel

class HisnAthkarViewModel(app: Application) : BaseViewModel(app) {
    var thikrDao: ThikrDao
    var thikrEnDao: ThikrEnDao

    init {
        val instance = RemindMeDatabase.getInstance(app)
        thikrDao = instance.thikrDao()
        thikrEnDao = instance.thikrEnDao()
    }

    fun getAthkar(catId: Int): LiveData<List<Thikr>> {
        // Any language value other than Arabic falls through to the English DAO, and either DAO
        // returns LiveData.
        if (settings.lang == RemindMeSharedPreferences.LANGUAGE_AR)
            return thikrDao.byCategory(catId)
        return thikrEnDao.byCategory(catId)
    }
}
