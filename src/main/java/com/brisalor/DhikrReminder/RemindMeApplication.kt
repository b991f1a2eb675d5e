/*
 * Holds the process-wide Application and a Checkout Billing object built for it. It also exposes
 * itself through a static get() that is set while the object is being constructed.
 */
package com.brisalor.DhikrReminder

import android.app.Application

import org.solovyev.android.checkout.Billing

class RemindMeApplication : Application() {

    val billing: Billing

    /**
     * instance is assigned in init, before onCreate runs, so get() works once the framework has
     * built the application; before that, the unset lateinit throws.
     */
    init {
        instance = this
        billing = Billing(this, object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String {
                return "YOUR_PLAY_BILLING_PUBLIC_KEY"
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
    }

    companion object {
        private lateinit var instance: RemindMeApplication

        fun get(): RemindMeApplication {
            return instance
        }
    }
}
