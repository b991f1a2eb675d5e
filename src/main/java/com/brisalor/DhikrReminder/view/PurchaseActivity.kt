/*
 * Runs the in-app purchase of the remove_ads product and reports the outcome to its caller through
 * the activity result. On create it starts the checkout, loads the inventory and, once billing is
 * ready, launches the purchase; results from the purchase screen are forwarded to the checkout in
 * onActivityResult. If the inventory shows the product as owned, the activity stores the purchased
 * flag and finishes with RESULT_OK; the purchase flow finishes with RESULT_OK on success and
 * RESULT_CANCELED on any error.
 */
package com.brisalor.DhikrReminder.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.RemindMeApplication
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences

import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase

class PurchaseActivity : AppCompatActivity() {
    
    /**
     * Created with the activity itself and the application's shared billing object; stopped in
     * onDestroy.
     */
    private val mCheckout : ActivityCheckout = Checkout.forActivity(this@PurchaseActivity, RemindMeApplication.get().billing)
    private var mInventory: Inventory? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)


        mCheckout.start()
        mCheckout.createPurchaseFlow(PurchaseListener())
        mInventory = mCheckout.makeInventory()
        mInventory!!.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.IN_APP, PRODUCT_ID), InventoryCallback())


        // start the purchasing process for our ad-removal
        mCheckout.whenReady(object : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                requests.purchase(ProductTypes.IN_APP, PRODUCT_ID, null, mCheckout.purchaseFlow)
            }
        })
    }

    override fun onDestroy() {
        mCheckout.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the purchase flow created in onCreate can complete.
        mCheckout.onActivityResult(requestCode, resultCode, data)
    }

    private inner class PurchaseListener : EmptyRequestListener<Purchase>() {
        override fun onSuccess(purchase: Purchase) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onError(response: Int, e: Exception) {
            // Every error code is reported the same way, as RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private inner class InventoryCallback : Inventory.Callback {
        override fun onLoaded(products: Inventory.Products) {
            val product = products[ProductTypes.IN_APP]

            // Only an owned product ends the activity here; otherwise it stays open for the
            // purchase flow.
            if (product.isPurchased(PRODUCT_ID)) {
                setResult(Activity.RESULT_OK)
                RemindMeSharedPreferences.getInstance(this@PurchaseActivity).setPurchased(true)

                finish()
            }
        }
    }


    companion object {
        val REMOVE_ADS_REQUEST = 100
        val PRODUCT_ID = "remove_ads"
    }
}
