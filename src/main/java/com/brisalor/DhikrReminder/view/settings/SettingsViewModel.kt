/*
 * View model for the settings screen: it points settings at the shared preferences singleton and
 * writes language choices straight to its lang property.
 */
package com.brisalor.DhikrReminder.view.settings

import android.app.Application
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.view.BaseViewModel

class SettingsViewModel(app : Application) : BaseViewModel(app) {

    init {
        settings = RemindMeSharedPreferences.getInstance(app)
    }

    fun setLang(lang : String) {
        settings.lang = lang
    }

}
