/*
 * Runs the reminder settings screen, where the user turns reminders on or off, picks a reminder
 * mode and sets the period in minutes. Every value is read and written through the view model, so
 * each change is stored at once. onCreate applies the stored language before inflating the layout.
 * It then calls initialize to restore the widgets and build the alarm objects, then listener to
 * attach the change handlers, then callIfEnabled. Each change that affects reminders ends in
 * callIfEnabled, which cancels the repeating broadcast to RemindReceiver and sets it again only
 * while reminders are enabled. Unless the app is purchased, a banner and an interstitial ad are
 * loaded, and the progress overlay stays until the interstitial closes or fails.
 */
package com.brisalor.DhikrReminder.view.tathkeer_settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.services.RemindReceiver
import com.brisalor.DhikrReminder.utils.canDrawOverApps
import com.brisalor.DhikrReminder.utils.openDrawOverApps
import com.brisalor.DhikrReminder.utils.showMessage
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_tathkeer_settings.*

import java.util.Locale

class TathkeerSettingsActivity : AppCompatActivity(), View.OnClickListener {

  lateinit var pendingIntent: PendingIntent
  lateinit var alarmManager: AlarmManager
  lateinit var interstitial: InterstitialAd
  lateinit var adRequest2: AdRequest

  lateinit var viewModel: TathkeerSettingsModelView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel = ViewModelProviders.of(this).get(TathkeerSettingsModelView::class.java)
    val lang = viewModel.lang

    // The locale changes only when the stored language differs from the default, and before
    // setContentView, so the layout inflates with strings in that language.
    if (Locale(lang) != Locale.getDefault()) {
      updateLanguage(this, lang)
    }

    setContentView(R.layout.activity_tathkeer_settings)
    setTitle(R.string.reminding_settings)

    initialize()
    listener()
    callIfEnabled()
  }

  /**
   * Must run before listener and callIfEnabled, which use the lateinit alarmManager and
   * pendingIntent and would throw if these were unset.
   */
  private fun initialize() {
    if (!viewModel.purchased) {

      interstitial = InterstitialAd(this)
      interstitial.adUnitId = "ca-app-pub-0"

      adRequest2 = AdRequest.Builder().build()

      // The interstitial shows as soon as it loads, and the progress overlay stays visible until
      // the ad closes or fails to load.
      interstitial.adListener = object : AdListener() {
        override fun onAdLoaded() {
          if (interstitial.isLoaded) {
            interstitial.show()
          }
        }

        override fun onAdClosed() {
          progressBarContainer.visibility = View.GONE
        }

        override fun onAdFailedToLoad(errorCode: Int) {
          progressBarContainer.visibility = View.GONE
        }
      }

      interstitial.loadAd(adRequest2)

      val adRequest = AdRequest.Builder().build()
      adView.loadAd(adRequest)
    } else {
      adView.visibility = View.GONE
      progressBarContainer.visibility = View.GONE
    }

    btnDisExample.setOnClickListener(this)
    btnSmartMode.setOnClickListener(this)

    alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(this, RemindReceiver::class.java)

    // The fixed request code gives a PendingIntent that matches any one made the same way before,
    // so cancel can remove an alarm set in an earlier session.
    pendingIntent = PendingIntent.getBroadcast(this, RemindReceiver.REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)

    // The stored mode is restored here, before listener attaches the RGMode handler, so restoring
    // it does not write the mode back or reschedule.
    when (viewModel.mode) {
      RemindMeSharedPreferences.MODE_SMART -> smartCheck.isChecked = true
      RemindMeSharedPreferences.MODE_SOUND -> soundCheck.isChecked = true
      RemindMeSharedPreferences.MODE_DIS -> disCheck.isChecked = true
      RemindMeSharedPreferences.MODE_NOTIF -> notifCheck.isChecked = true
    }

    etxtPeriod.setText(viewModel.rate.toString())
  }

  private fun listener() {
    chkEnableApp.setOnCheckedChangeListener { _, isChecked -> run {
      viewModel.enabled = isChecked
      callIfEnabled()
    } }
    // This is set after the handler is attached, so if it changes the box, the handler stores the
    // value and reschedules. Because callIfEnabled cancels first, the later call in onCreate still
    // leaves a single alarm.
    chkEnableApp.isChecked = viewModel.enabled

    RGMode.setOnCheckedChangeListener { _, checkedId -> run {
      when (checkedId) {
        R.id.smartCheck -> viewModel.mode = RemindMeSharedPreferences.MODE_SMART
        R.id.soundCheck -> viewModel.mode = RemindMeSharedPreferences.MODE_SOUND
        R.id.notifCheck -> viewModel.mode = RemindMeSharedPreferences.MODE_NOTIF
        R.id.disCheck -> if (canDrawOverApps(this)) {
          viewModel.mode = RemindMeSharedPreferences.MODE_DIS
        } else {
          // Without the overlay permission, ask for it and fall back to another mode
          Toast.makeText(this, R.string.draw_message, Toast.LENGTH_LONG).show()
          openDrawOverApps(this)
          // Checking smartCheck fires this handler again with its id, which stores MODE_SMART and
          // reschedules, so the next line only repeats that.
          smartCheck.isChecked = true
          viewModel.mode = RemindMeSharedPreferences.MODE_SMART
        }
      }
      callIfEnabled()
    } }

    btnSave.setOnClickListener(this)
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.btnSave -> {
        try {
          val rate = Integer.parseInt(etxtPeriod.text.toString())

          // Zero and negative periods are refused; text that is not an integer, including empty
          // text, throws and is reported in the catch below.
          if (rate > 0) {
            viewModel.rate = rate
            callIfEnabled()
          } else {
            Toast.makeText(
              this, getString(R.string.enter_valid_number),
              Toast.LENGTH_LONG
            ).show()
          }
        } catch (ex: Exception) {
          Toast.makeText(
            this, getString(R.string.enter_valid_number),
            Toast.LENGTH_LONG
          ).show()
        }
      }

      // Shows a sample on-screen message when overlays are allowed; otherwise it sends the user to
      // grant the permission.
      R.id.btnDisExample -> if (canDrawOverApps(this)) {
        showMessage(getString(R.string.example_on_screen), this)
      } else {
        Toast.makeText(this, R.string.draw_message, Toast.LENGTH_LONG).show()
        openDrawOverApps(this)
      }

      R.id.btnSmartMode -> run {
        val dlgAlert = AlertDialog.Builder(this)
        dlgAlert.setMessage(R.string.smart_mode_hint)
        dlgAlert.setNeutralButton(R.string.ok, DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
        dlgAlert.show()
      }
    }
  }

  /**
   * Cancelling before setting the alarm again means repeated calls never leave two alarms, and
   * when disabled the cancel alone stops reminders.
   */
  fun callIfEnabled() {
    alarmManager.cancel(pendingIntent)
    if (viewModel.enabled) {
      callReceiver()
    }
  }

  fun callReceiver() {
    // rate is stored in minutes; convert to milliseconds
    val period = viewModel.rate * 60 * 1000L
    val now = System.currentTimeMillis()

    // With 1000L the product is a Long. For a rate of 15 the period is 900,000 ms, so the first
    // broadcast comes 15 minutes from now and then every 15 minutes, waking the device.
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now + period, period, pendingIntent)
  }

}
