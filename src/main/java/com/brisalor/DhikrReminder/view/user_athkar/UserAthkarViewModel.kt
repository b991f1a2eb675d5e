/*
 * Gives the user-entries screen the UserTathkeerDao taken from the RemindMeDatabase instance in
 * init. getAll returns a LiveData that never stores a value. Each observe call registers the
 * observer and then pushes a fresh DAO query result to it.
 */
package com.brisalor.DhikrReminder.view.user_athkar

import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao
import com.brisalor.DhikrReminder.data.entities.UserTathkeer
import com.brisalor.DhikrReminder.view.BaseViewModel

class UserAthkarViewModel(app: Application) : BaseViewModel(app) {
    var userTathkeerDao : UserTathkeerDao

    init {
        userTathkeerDao = RemindMeDatabase.getInstance(app).userTathkeer()
    }

    fun getAll(): LiveData<List<UserTathkeer>> {
        return object : LiveData<List<UserTathkeer>>() {
            override fun observe(owner: LifecycleOwner, observer: Observer<List<UserTathkeer>>) {
                super.observe(owner, observer)
                observer.onChanged(userTathkeerDao.getAll())
            }
        }
    }

    fun delete(thikr: UserTathkeer) {
        userTathkeerDao.delete(thikr)
    }

    fun add(thikr: String): Int {
        // A null id is passed for the new row, and the Long returned by insert is narrowed to Int
        // here, then widened again by the caller.
        return userTathkeerDao.insert(UserTathkeer(null, thikr)).toInt()
    }
}
