package com.brisalor.DhikrReminder.view.app_intro

import android.app.Application
import com.brisalor.DhikrReminder.view.BaseViewModel

/**
 * Gives the intro shared settings access and turns the intro off once a purchase completes.
 */
class AppIntroViewModel(application: Application) : BaseViewModel(application) {
    fun purchaseDone() {
        settings.setShowIntro(false)
    }


}
