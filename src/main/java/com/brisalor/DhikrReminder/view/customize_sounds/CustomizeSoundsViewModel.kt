/*
 * Reads and writes the on/off status of each sound reminder by id through SoundThikrDao; update
 * loads the row, sets its status and saves it back.
 */
package com.brisalor.DhikrReminder.view.customize_sounds

import android.app.Application

import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao
import com.brisalor.DhikrReminder.view.BaseViewModel

class CustomizeSoundsViewModel(app: Application) :
    BaseViewModel(app)  {
    val soundsThikrDao: SoundThikrDao = RemindMeDatabase.getInstance(app).soundThikrDao()

    fun isActive(id:Int):Boolean{
        // status!! throws if the stored row has a null status.
        return soundsThikrDao.get(id).status!!
    }

    fun update(id:Int, active:Boolean){
        val soundThikr = soundsThikrDao.get(id)
        soundThikr.status = active
        soundsThikrDao.update(soundThikr)
    }

}
