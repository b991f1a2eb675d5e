package com.brisalor.DhikrReminder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.view.PurchaseActivity
import com.brisalor.DhikrReminder.view.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsAndPurchaseTest : AppTest() {

    @Test
    fun settingsSwitchLanguageOpenTheStoreShareAndRemoveAds() {
        val screen = launch(SettingsActivity::class.java)
        val content = screen.findViewById<View>(android.R.id.content)
        assertTrue(screen.findViewById<RadioButton>(R.id.langEn).isChecked)
        screen.findViewById<RadioButton>(R.id.langAr).performClick()
        assertEquals(RemindMeSharedPreferences.LANGUAGE_AR, settings.lang)
        assertEquals(screen.getString(R.string.restart_app), toast())
        screen.findViewById<RadioButton>(R.id.langEn).performClick()
        assertEquals(RemindMeSharedPreferences.LANGUAGE_EN, settings.lang)

        click(content, R.string.rate)
        val store = started(screen)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("details?id=com.brisalor.DhikrReminder"))
        click(content, R.string.share)
        val shared = started(screen)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared.startsWith(string(R.string.share_message)) && shared.endsWith(store.dataString!!))

        click(content, R.string.remove_ads)
        val purchase = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, purchase.intent.component!!.className)
        assertEquals(PurchaseActivity.REMOVE_ADS_REQUEST, purchase.requestCode)
        shadowOf(screen).receiveResult(purchase.intent, Activity.RESULT_OK, null)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.removeAds).visibility)
    }

    @Test
    fun settingsHideRemoveAdsOncePurchased() {
        assertEquals(View.VISIBLE, launch(SettingsActivity::class.java).findViewById<View>(R.id.removeAds).visibility)
        settings.setPurchased(true)
        assertEquals(View.GONE, launch(SettingsActivity::class.java).findViewById<View>(R.id.removeAds).visibility)
    }

    @Test
    fun purchaseWithNoStoreAnswersUnpaidAndCancels() {
        val purchase = launch(PurchaseActivity::class.java)
        // A result that comes back without data, as from a cancelled screen.
        shadowOf(purchase).callOnActivityResult(PurchaseActivity.REMOVE_ADS_REQUEST, Activity.RESULT_CANCELED, null)
        waitUntil { purchase.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).resultCode)
        assertFalse(settings.getPurchased())
    }
}
