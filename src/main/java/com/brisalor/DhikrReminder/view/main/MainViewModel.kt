/*
 * Gives MainActivity the stored stats, language and dialog flags by forwarding every call to the
 * RemindMeSharedPreferences instance for the application, with no logic of its own.
 */
package com.brisalor.DhikrReminder.view.main

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences

class MainViewModel(app: Application) : AndroidViewModel(app) {
   var app: Application = app
   val settings = RemindMeSharedPreferences.getInstance(this.app)

   fun getStats() = settings.getStats()
    fun getLang() = settings.lang

    fun observeStats() = settings.observeStats()
    fun resetStat() = settings.resetStats()
    fun showBattery() = settings.showBattery()
    fun setShowBattery(showBattery: Boolean) = settings.setShowBattery(showBattery)
    fun showIntro() = settings.showIntro()
}
