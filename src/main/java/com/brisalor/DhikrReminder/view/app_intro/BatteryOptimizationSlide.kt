/*
 * Intro-slide fragment whose button opens the system prompt asking the user to exempt this app
 * from battery optimization.
 */
package com.brisalor.DhikrReminder.view.app_intro

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.brisalor.DhikrReminder.R

/**
 * Asks for the battery-optimization exemption, so reminders arrive on time.
 */
class BatteryOptimizationSlide : Fragment() {

    /**
     * Lint's BatteryLife check flags requesting this exemption directly; the annotation silences
     * it for this method only.
     */
    @SuppressLint("BatteryLife")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_battery_optimization_slide, container, false)
        layout.findViewById<Button>(R.id.btnAllow).setOnClickListener {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package: URI names which app the prompt is about; context!! throws if the
            // fragment has no host when the button is tapped.
            intent.data = Uri.parse("package:" + context!!.packageName)
            startActivity(intent)
        }
        return layout
    }
}
