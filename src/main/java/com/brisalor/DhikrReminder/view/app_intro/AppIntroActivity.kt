/*
 * Runs the first-launch intro as a swipe-only slide pager: it applies the saved language, adds the
 * language and reminding-methods pages, adds permission pages on Android 6.0 and above only when
 * still needed, and adds the remove-ads page last. A billing checkout is started in onCreate, and
 * its inventory is kept for checkPurchase, which the remove-ads slide calls from its onCreateView.
 * A successful remove-ads result opens the main screen, turns the intro off and updates that
 * slide.
 */
package com.brisalor.DhikrReminder.view.app_intro

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.RemindMeApplication
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.canDrawOverApps
import com.brisalor.DhikrReminder.utils.batteryOptimizationIgnored
import com.brisalor.DhikrReminder.utils.getColor
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.PurchaseActivity
import com.brisalor.DhikrReminder.view.main.MainActivity
import com.github.paolorotolo.appintro.AppIntro
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import java.util.Locale

class AppIntroActivity : AppIntro() {
    lateinit var viewModel: AppIntroViewModel
    private val mCheckout: ActivityCheckout = Checkout.forActivity(this, RemindMeApplication.get().billing)
    private lateinit var mInventory: Inventory
    private lateinit var removeAdsSlide: RemoveAdsSlide

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(AppIntroViewModel::class.java)

        val lang = viewModel.lang

        // Only switches when the stored language differs from the current default locale, and does
        // so before super.onCreate so the change is in place before the base class sets up its
        // views.
        if (Locale(lang) != Locale.getDefault())
            updateLanguage(this, lang)


        super.onCreate(savedInstanceState)

        unselectedIndicatorColor = getColor(this, R.color.textColorSecondary)
        selectedIndicatorColor = Color.parseColor("#ff000000")
        setSeparatorColor(Color.TRANSPARENT)
        showSkipButton(false)
        showBackButtonWithDone = false
        // With skip, next and done hidden, the user moves only by swiping and leaves through the
        // remove-ads slide.
        nextButton.visibility = View.GONE
        showDoneButton(false)
        addSlide(FirstPage())
        addSlide(RemindingMethodsSlide())

        // The overlay permission and battery-optimization settings checked here were introduced in
        // API 23, so older versions never get these slides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!canDrawOverApps(this)) {
                addSlide(DrawPermissionSlide())
            }

            if (!batteryOptimizationIgnored()) {
                addSlide(BatteryOptimizationSlide())
            }
        }

        // Kept in a field so the billing callback and onActivityResult can update this same
        // instance.
        removeAdsSlide = RemoveAdsSlide()
        addSlide(removeAdsSlide)



        mCheckout.start()
        mCheckout.createPurchaseFlow(object : EmptyRequestListener<Purchase>() {})
        // Must be set here, before the slide's view is created, because checkPurchase reads this
        // lateinit field.
        mInventory = mCheckout.makeInventory()

    }

    override fun onDestroy() {
        // Releases the billing connection started in onCreate.
        mCheckout.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is ignored.
        if (requestCode == PurchaseActivity.REMOVE_ADS_REQUEST && resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, MainActivity::class.java))
            viewModel.purchaseDone()
            removeAdsSlide.showAdsRemoved()
        }
    }

    fun checkPurchase() {
        //Load purchased products
        mInventory.load(
            Inventory
                .Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.IN_APP, PurchaseActivity.PRODUCT_ID),
            (object : Inventory.Callback {
                override fun onLoaded(it: Inventory.Products) {
                    //Check if purchased or not
                    if (it.get(ProductTypes.IN_APP).isPurchased(PurchaseActivity.PRODUCT_ID)) {
                        //Purchased
                        removeAdsSlide.alreadyPurchased()
                        // Only the purchased branch writes the flag; a not-purchased result leaves
                        // any stored value as it is.
                        RemindMeSharedPreferences.getInstance(this@AppIntroActivity).setPurchased(true)
                    } else {
                        //Not purchased
                        removeAdsSlide.notPurchased()
                    }
                }
            })
        )
    }
}
