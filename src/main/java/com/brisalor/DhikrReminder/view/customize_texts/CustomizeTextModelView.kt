/*
 * Reads and toggles the activated flag of a stored text row, looked up by id through the shared
 * database's DAO.
 */
package com.brisalor.DhikrReminder.view.customize_texts

import android.app.Application
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.daos.TathkeerDao
import com.brisalor.DhikrReminder.view.BaseViewModel

class CustomizeTextModelView( app : Application) : BaseViewModel(app) {


    val tathkeerDao: TathkeerDao = RemindMeDatabase.getInstance(app).tathkeerDao()

    fun isActive(id : Int) : Boolean{
        println("IIIIIIIIIIIIIIIIIID $id")
        return tathkeerDao.get(id).activated!!
    }

    /**
     * Loads the full row, changes only its flag and writes the whole row back.
     */
    fun update(id : Int, active : Boolean){
        val item = tathkeerDao.get(id)
        item.activated = active
        tathkeerDao.update(item)
    }
}
