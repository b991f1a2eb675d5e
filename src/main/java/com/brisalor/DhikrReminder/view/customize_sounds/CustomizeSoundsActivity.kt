/*
 * Lets the user choose which of eleven sound reminders are active and preview each one. Checkboxes
 * c1–c11 take their state from CustomizeSoundsViewModel, which loads and saves a status per id
 * 1–11, and every toggle is written back, except that the last checked box cannot be unchecked.
 * Buttons b1–b11 each play a matching raw sound through a fresh MediaPlayer. onCreate must get the
 * view model first, since the language, the ad display and the initial checkbox states all come
 * from it.
 */
package com.brisalor.DhikrReminder.view.customize_sounds

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import android.arch.lifecycle.ViewModelProviders
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_customize_sounds.*
import java.util.Locale

class CustomizeSoundsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    /**
     * Assigned in onCreate through ViewModelProviders, so the same instance is kept across
     * configuration changes.
     */
    lateinit var customizeSoundsViewModel: CustomizeSoundsViewModel
    /**
     * Holds the player made by the latest button click; each click replaces it.
     */
    lateinit var player: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customizeSoundsViewModel =
            ViewModelProviders.of(this).get(CustomizeSoundsViewModel::class.java)
        val lang = customizeSoundsViewModel.lang
        // The language switch runs before setContentView, so whatever updateLanguage changes is
        // already in place when the layout is inflated.
        if (Locale(lang) != Locale.getDefault()) {
            updateLanguage(this, lang)
        }
        setContentView(R.layout.activity_customize_sounds)
        setTitle(R.string.app_name)
        initialize()
        // An ad is requested only for users who have not purchased; for the others the banner is
        // removed from the layout with GONE.
        if (!customizeSoundsViewModel.purchased) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            adView.visibility = View.GONE
        }
    }

    /**
     * Checkbox states are set before the listeners are attached, so loading the stored values does
     * not fire onCheckedChanged and write them straight back.
     */
    private fun initialize() {
        c1.isChecked = customizeSoundsViewModel.isActive(1)
        c2.isChecked = customizeSoundsViewModel.isActive(2)
        c3.isChecked = customizeSoundsViewModel.isActive(3)
        c4.isChecked = customizeSoundsViewModel.isActive(4)
        c5.isChecked = customizeSoundsViewModel.isActive(5)
        c6.isChecked = customizeSoundsViewModel.isActive(6)
        c7.isChecked = customizeSoundsViewModel.isActive(7)
        c8.isChecked = customizeSoundsViewModel.isActive(8)
        c9.isChecked = customizeSoundsViewModel.isActive(9)
        c10.isChecked = customizeSoundsViewModel.isActive(10)
        c11.isChecked = customizeSoundsViewModel.isActive(11)
        c1.setOnCheckedChangeListener(this)
        c2.setOnCheckedChangeListener(this)
        c3.setOnCheckedChangeListener(this)
        c4.setOnCheckedChangeListener(this)
        c5.setOnCheckedChangeListener(this)
        c6.setOnCheckedChangeListener(this)
        c7.setOnCheckedChangeListener(this)
        c8.setOnCheckedChangeListener(this)
        c9.setOnCheckedChangeListener(this)
        c10.setOnCheckedChangeListener(this)
        c11.setOnCheckedChangeListener(this)

        b1.setOnClickListener(this)
        b2.setOnClickListener(this)
        b3.setOnClickListener(this)
        b4.setOnClickListener(this)
        b5.setOnClickListener(this)
        b6.setOnClickListener(this)
        b7.setOnClickListener(this)
        b8.setOnClickListener(this)
        b9.setOnClickListener(this)
        b10.setOnClickListener(this)
        b11.setOnClickListener(this)
    }

    /**
     * Runs after the box has already changed, so the check below sees the new state. Example: if
     * only c3 is checked and the user unchecks it, all eleven read false, so the toast shows and
     * c3 is set back to true. That call fires this listener again with isChecked true, which now
     * passes the check and stores update(3, true).
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (c1.isChecked
            || c2.isChecked
            || c3.isChecked
            || c4.isChecked
            || c5.isChecked
            || c6.isChecked
            || c7.isChecked
            || c8.isChecked
            || c9.isChecked
            || c10.isChecked
            || c11.isChecked
        ) {
            // Box cN maps to sound id N; the order of the branches has no effect.
            when (compoundButton.id) {
                R.id.c1 -> customizeSoundsViewModel.update(1, isChecked)
                R.id.c10 -> customizeSoundsViewModel.update(10, isChecked)
                R.id.c11 -> customizeSoundsViewModel.update(11, isChecked)
                R.id.c2 -> customizeSoundsViewModel.update(2, isChecked)
                R.id.c3 -> customizeSoundsViewModel.update(3, isChecked)
                R.id.c4 -> customizeSoundsViewModel.update(4, isChecked)
                R.id.c5 -> customizeSoundsViewModel.update(5, isChecked)
                R.id.c6 -> customizeSoundsViewModel.update(6, isChecked)
                R.id.c7 -> customizeSoundsViewModel.update(7, isChecked)
                R.id.c8 -> customizeSoundsViewModel.update(8, isChecked)
                R.id.c9 -> customizeSoundsViewModel.update(9, isChecked)
            }
        } else {
            // At least one remembrance must stay selected
            Toast.makeText(
                this,
                "\u064a\u062c\u0628 \u0627\u062e\u062a\u064a\u0627\u0631 \u0630\u0643\u0631 \u0648\u0627\u062d\u062f \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 ..",
                Toast.LENGTH_LONG
            ).show()
            compoundButton.isChecked = true
        }
    }

    /**
     * Picks the raw sound by button id, from b1 to R.raw.b through b11 to R.raw.l, then starts a
     * new player for it.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.b1 -> player = MediaPlayer.create(this, R.raw.b)
            R.id.b10 -> player = MediaPlayer.create(this, R.raw.k)
            R.id.b11 -> player = MediaPlayer.create(this, R.raw.l)
            R.id.b2 -> player = MediaPlayer.create(this, R.raw.c)
            R.id.b3 -> player = MediaPlayer.create(this, R.raw.d)
            R.id.b4 -> player = MediaPlayer.create(this, R.raw.e)
            R.id.b5 -> player = MediaPlayer.create(this, R.raw.f)
            R.id.b6 -> player = MediaPlayer.create(this, R.raw.g)
            R.id.b7 -> player = MediaPlayer.create(this, R.raw.h)
            R.id.b8 -> player = MediaPlayer.create(this, R.raw.i)
            R.id.b9 -> player = MediaPlayer.create(this, R.raw.j)
        }
        player.start()
        // Each player releases itself when playback ends, so quick repeated clicks each free their
        // own player.
        player.setOnCompletionListener { it.release() }
    }

}
