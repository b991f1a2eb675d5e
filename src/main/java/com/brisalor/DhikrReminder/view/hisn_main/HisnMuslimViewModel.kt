/*
 * Serves category lists and favorite updates, picking the Arabic or English category DAO from the
 * language setting. Reads return LiveData straight from the chosen DAO. updateFav runs its write
 * on RxJava's io scheduler, so it does not block the calling thread. The language is checked on
 * every call, so a change to settings.lang applies from the next query on.
 */
package com.brisalor.DhikrReminder.view.hisn_main

import android.app.Application
import android.arch.lifecycle.LiveData

import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryDao
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryEnDao
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.view.BaseViewModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HisnMuslimViewModel(app: Application) : BaseViewModel(app) {
    private var athkarCategoryDao: AthkarCategoryDao
    private var athkarCategoryEnDao: AthkarCategoryEnDao

    init {
        val db = RemindMeDatabase.getInstance(app)
        athkarCategoryDao = db.athkarCategoryDao()
        athkarCategoryEnDao = db.athkarCategoryEnDao()
    }

    fun getAll(): LiveData<List<AthkarCategory>> {
        if (settings.lang == RemindMeSharedPreferences.LANGUAGE_AR) return athkarCategoryDao.all()
        return athkarCategoryEnDao.all()
    }

    fun find(query: String): LiveData<List<AthkarCategory>> {
        // The query becomes a substring pattern: "sleep" turns into "%sleep%", the form SQL LIKE
        // uses to match anywhere in the text.
        if (settings.lang == RemindMeSharedPreferences.LANGUAGE_AR) return athkarCategoryDao.find("%$query%")
        return athkarCategoryEnDao.find("%$query%")
    }

    fun updateFav(athkarCategory: AthkarCategory) {
        // The emitter never emits or completes, and nothing observes the result; the Observable
        // only moves the DAO write onto a background thread.
        Observable
                .create<Any> {
                    if (settings.lang == RemindMeSharedPreferences.LANGUAGE_AR) athkarCategoryDao.setFav(athkarCategory.categoryId, athkarCategory.isFav)
                    else athkarCategoryEnDao.setFav(athkarCategory.categoryId, athkarCategory.isFav)
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }
}
