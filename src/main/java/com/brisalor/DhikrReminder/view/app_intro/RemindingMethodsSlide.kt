package com.brisalor.DhikrReminder.view.app_intro

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brisalor.DhikrReminder.R

/**
 * Tells the four ways of reminding: smart, sound, on-screen display and notification.
 */
class RemindingMethodsSlide : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reminding_methods_slide, container, false)
    }
}
