/*
 * Settings screen that lets the user pick the app language and offers rating, sharing and ad
 * removal. onCreate gets the view model first and applies the stored language before inflating the
 * layout, so the inflated views use that language. It then checks the matching radio button and
 * attaches the listener. A language change is written through the view model, applied with
 * updateLanguage, and followed by a restart message. A successful purchase result hides the
 * remove-ads button.
 */
package com.brisalor.DhikrReminder.view.settings

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.PurchaseActivity
import kotlinx.android.synthetic.main.activity_settings.*
import java.util.Locale

class SettingsActivity : AppCompatActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Set at the start of onCreate; any access before that throws.
     */
    lateinit var viewModel : SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        val lang = viewModel.lang
        // This has to run before setContentView, because resources loaded earlier would keep the
        // old language.
        if (Locale(lang) != Locale.getDefault()) updateLanguage(this, lang)
        setContentView(R.layout.activity_settings)
        setTitle(R.string.settings)
        // If the stored value matches neither constant, no button is checked.
        if (lang == RemindMeSharedPreferences.LANGUAGE_AR) {
            langAr.isChecked = true
        } else if (lang == RemindMeSharedPreferences.LANGUAGE_EN) {
            langEn.isChecked = true
        }
        // The listener is attached only after the initial isChecked call, so restoring the saved
        // choice does not call onCheckedChanged and store the language again.
        langRadioGroup.setOnCheckedChangeListener(this)
        if (viewModel.purchased) removeAds.visibility = View.GONE
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // This reads langAr instead of checkedId, so any state other than Arabic checked is saved
        // as English.
        if (langAr.isChecked) {
            viewModel.setLang(RemindMeSharedPreferences.LANGUAGE_AR)
            updateLanguage(this , RemindMeSharedPreferences.LANGUAGE_AR)
        } else {
            viewModel.setLang(RemindMeSharedPreferences.LANGUAGE_EN)
            updateLanguage(this , RemindMeSharedPreferences.LANGUAGE_EN)
        }
        Toast.makeText(this , R.string.restart_app , Toast.LENGTH_LONG).show()
    }

    fun rate(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.brisalor.DhikrReminder")
        startActivity(intent)
    }

    fun share(view: View) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + " \n \n https://play.google.com/store/apps/details?id=com.brisalor.DhikrReminder")
        // onActivityResult does not handle request code 999, so the chooser's result is ignored.
        startActivityForResult(Intent.createChooser(intent, "Share with :"), 999)
    }

    fun removeAds(view: View) {
        startActivityForResult(Intent(this, PurchaseActivity::class.java), PurchaseActivity.REMOVE_ADS_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed purchase leaves the button visible, and the next opening of the
        // screen hides it only through viewModel.purchased.
        if (requestCode == PurchaseActivity.REMOVE_ADS_REQUEST && resultCode == Activity.RESULT_OK) removeAds.visibility = View.GONE
    }
}
