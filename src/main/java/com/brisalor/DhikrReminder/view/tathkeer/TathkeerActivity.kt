/*
 * Hub screen for the reminder features. It only inflates its layout and starts one other activity
 * from each handler with an explicit intent. No handler passes extras or waits for a result, so
 * the hub keeps no state between screens.
 */
package com.brisalor.DhikrReminder.view.tathkeer

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.view.customize_sounds.CustomizeSoundsActivity
import com.brisalor.DhikrReminder.view.customize_texts.CustomizeTextsActivity
import com.brisalor.DhikrReminder.view.tathkeer_settings.TathkeerSettingsActivity
import com.brisalor.DhikrReminder.view.time_intervals.TimeIntervalsActivity
import com.brisalor.DhikrReminder.view.user_athkar.UserAthkarActivity

class TathkeerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tathkeer)
    }

    /**
     * Each handler takes a single View, which is the signature android:onClick in a layout needs.
     * Renaming a handler or changing its parameters breaks any layout attribute that refers to it.
     */
    fun openSettings(view: View) {
        startActivity(Intent(this , TathkeerSettingsActivity::class.java))
    }

    fun openSoundTathkeer(view: View) {
        startActivity(Intent(this , CustomizeSoundsActivity::class.java))
    }

    fun openTextTathkeer(view: View) {
        startActivity(Intent(this , CustomizeTextsActivity::class.java))
    }

    fun openPersonal(view: View) {
        startActivity(Intent(this , UserAthkarActivity::class.java))
    }

    fun openTimeIntervals(view: View) {
        startActivity(Intent(this , TimeIntervalsActivity::class.java))
    }

}
