/*
 * Base view model that hands subclasses the shared preferences instance and reads the language and
 * purchase flag from it on every access.
 */
package com.brisalor.DhikrReminder.view

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences

abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {

    var settings: RemindMeSharedPreferences = RemindMeSharedPreferences.getInstance(app)

    val lang: String
        get() = settings.lang

    val purchased: Boolean
        get() = settings.getPurchased()
}
