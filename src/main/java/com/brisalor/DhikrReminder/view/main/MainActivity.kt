/*
 * Home screen that checks for the intro, applies the saved language, shows a stored counter and
 * opens the app's other screens. onCreate runs in a fixed order: the intro check can finish the
 * activity before anything else, the language is applied before the layout is inflated, and the
 * counter is filled at once and then kept current by an observer. On Android M and later it also
 * asks for a battery-optimization exemption and the overlay permission, then passes control to
 * RateThisApp. The public methods that take a View have the signature layout XML uses for onClick
 * handlers.
 */
package com.brisalor.DhikrReminder.view.main

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.utils.openDrawOverApps
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.app_intro.AppIntroActivity
import com.brisalor.DhikrReminder.view.hisn_main.HisnMuslimActivity
import com.brisalor.DhikrReminder.view.sabha.SabhaActivity
import com.brisalor.DhikrReminder.view.settings.SettingsActivity
import com.brisalor.DhikrReminder.view.tathkeer.TathkeerActivity
import com.kobakei.ratethisapp.RateThisApp

import java.util.Locale

class MainActivity : AppCompatActivity() , Observer<Int> {
    private lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        // When the intro is due, this activity finishes and returns at once, so no layout,
        // observer or dialog is set up.
        if (viewModel.showIntro()) {
            startActivity(Intent(this, AppIntroActivity::class.java))
            finish()
            return
        }

        val lang = viewModel.getLang()
        val savedLocale = Locale(lang)

        // The language is changed only when Locale(lang) differs from the default, and this
        // happens before setContentView so the change is in place before the layout is inflated.
        if(savedLocale != Locale.getDefault())
            updateLanguage(this, lang)


        setContentView(R.layout.activity_main)


        viewModel.observeStats().observe(this, this)
        // The direct call shows the stored value right away instead of waiting for the observer.
        // Both lines must follow setContentView because onChanged looks up txtStats.
        onChanged(viewModel.getStats())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            showIgnoreOptimization()

            checkDrawOverlayPermission()
        }

        // onCreate is called before showRateDialogIfNeeded, which checks against the Config passed
        // to init.
        RateThisApp.onCreate(this)
        RateThisApp.init(RateThisApp.Config(3, 5))
        RateThisApp.showRateDialogIfNeeded(this)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps  */
        if (!Settings.canDrawOverlays(this)) {
            // The dialog has only an OK button, which calls openDrawOverApps. It comes back on
            // every launch until the permission is granted.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.draw_message)
            builder.setPositiveButton(R.string.ok) { _, _ -> openDrawOverApps(this) }
            builder.show()
        }
    }

    fun openSabha(view: View) {
        startActivity(Intent(this, SabhaActivity::class.java))
    }

    fun openHisnMuslim(view: View) {
        startActivity(Intent(this, HisnMuslimActivity::class.java))
    }

    fun openTathkeer(view: View) {
        startActivity(Intent(this, TathkeerActivity::class.java))
    }

    override fun onChanged(t: Int?) {
        // A null value sets null text, which leaves the field blank.
        findViewById<TextView>(R.id.txtStats).text = t?.toString()
    }

    fun showStatHint(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are You Sure You Want to Reset The Counter ?")
        // The confirming action is on the negative button. It resets the stored count and writes
        // "0" directly instead of waiting for the observer.
        builder.setNegativeButton(R.string.yes) { _, _ ->
            viewModel.resetStat()
            findViewById<TextView>(R.id.txtStats).text = "0"
        }
        builder.setPositiveButton(R.string.cancel) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.show()
    }

    @SuppressLint("BatteryLife")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showIgnoreOptimization() {
        // The dialog shows only while the showBattery flag is set and the app is not already
        // exempt. OK and "don't show again" clear the flag; cancel keeps it, so the prompt returns
        // on the next launch.
        if (viewModel.showBattery()) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) return
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.optimizationTitle)
            builder.setMessage(R.string.optimizationMessage)
            builder.setPositiveButton(R.string.ok) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The package: URI names this app as the one to exempt.
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
                viewModel.setShowBattery(false)
            }
            builder.setNeutralButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.dontShowAgain) { dialog, _ ->
                viewModel.setShowBattery(false)
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    fun openSettings(view: View) {
        startActivity(Intent(this, SettingsActivity::class.java))
    }
}
