/*
 * Intro-slide fragment whose button sends the user, through openDrawOverApps, to the system screen
 * that grants this app overlay permission.
 */
package com.brisalor.DhikrReminder.view.app_intro

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.utils.openDrawOverApps

/**
 * Asks for drawing over other apps, which on-screen reminders need.
 */
class DrawPermissionSlide : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_draw_permission_slide, container, false)
        // context!! throws if the fragment is no longer attached when the button is tapped.
        layout.findViewById<Button>(R.id.btnAllow).setOnClickListener { openDrawOverApps(context!!) }
        return layout
    }
}
