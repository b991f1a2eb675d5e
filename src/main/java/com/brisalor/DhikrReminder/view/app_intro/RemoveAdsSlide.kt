/*
 * Last intro slide: when its view is created, it asks the hosting AppIntroActivity to load
 * purchases and shows a progress bar until the callback calls alreadyPurchased or notPurchased.
 * Buy opens the purchase screen; done opens the main screen, turns the intro off and finishes the
 * activity.
 */
package com.brisalor.DhikrReminder.view.app_intro

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.view.PurchaseActivity
import com.brisalor.DhikrReminder.view.main.MainActivity

class RemoveAdsSlide : Fragment(), View.OnClickListener {


    lateinit var btnPurchase: Button
    lateinit var btnDone: Button
    lateinit var removeAdsProgressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout =  inflater.inflate(R.layout.fragment_remove_ads_slide, container, false)
        btnPurchase = layout.findViewById(R.id.btnPurchase)
        btnDone = layout.findViewById(R.id.btnDone)
        removeAdsProgressBar = layout.findViewById(R.id.removeAdsProgressBar)
        btnPurchase.setOnClickListener(this)
        btnDone.setOnClickListener(this)


        (activity as AppIntroActivity).checkPurchase()


        return layout
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnPurchase -> {
                startActivity(Intent(context!!, PurchaseActivity::class.java))
            }
            R.id.btnDone -> {
                startActivity(Intent(context!!, MainActivity::class.java))
                RemindMeSharedPreferences.getInstance(context!!).setShowIntro(false)
                activity!!.finish()
            }
        }
    }

    fun alreadyPurchased() {
        removeAdsProgressBar.visibility = View.GONE
        btnDone.visibility = View.VISIBLE
        // view!! throws if the fragment's view has been destroyed before the callback arrives.
        view!!.findViewById<LinearLayout>(R.id.adsRemovedContainer).visibility = View.VISIBLE

    }

    fun notPurchased() {
        removeAdsProgressBar.visibility = View.GONE
        btnDone.visibility = View.VISIBLE
        btnPurchase.visibility = View.VISIBLE
    }

    /**
     * Leaves the progress bar and done button as they are; it only hides buy and shows the removed
     * notice.
     */
    fun showAdsRemoved() {
        btnPurchase.visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.adsRemovedContainer).visibility = View.VISIBLE
    }

}
