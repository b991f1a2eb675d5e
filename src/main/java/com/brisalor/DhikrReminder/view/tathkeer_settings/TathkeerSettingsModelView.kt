/*
 * Exposes the reminder enabled flag, rate and mode as properties that read and write straight
 * through to the inherited settings, keeping no copy of their own.
 */
package com.brisalor.DhikrReminder.view.tathkeer_settings

import android.app.Application

import com.brisalor.DhikrReminder.view.BaseViewModel

class TathkeerSettingsModelView(app: Application) : BaseViewModel(app) {

    var enabled: Boolean
        get() = settings.isEnabled()
        set(v) { settings.setEnabled(v) }

    var rate: Int
        get() = settings.getRate()
        set(v) { settings.setRate(v) }

    var mode: Int
        get() = settings.getMode()
        set(v) { settings.setMode(v) }
}
