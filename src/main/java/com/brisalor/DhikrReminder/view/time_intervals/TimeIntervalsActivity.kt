/*
 * Shows the stored time intervals in a list, or a no-results panel when there are none, and runs
 * banner and interstitial ads unless the purchase flag is set. onCreate applies the saved
 * language, inflates the layout, sets up ads and points the button to the creation screen. onStart
 * subscribes this activity to a new LiveData from the view model, and onChanged builds a fresh
 * adapter over the received list. That same list is also kept in data, so a deletion in the
 * adapter shrinks it and lets checkIfNoIntervals switch to the empty panel.
 */
package com.brisalor.DhikrReminder.view.time_intervals

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.TimeInterval
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.create_time_interval.CreateTimeIntervalActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import java.util.Locale

class TimeIntervalsActivity : AppCompatActivity(), Observer<List<TimeInterval>> {
    private lateinit var timeIntervalViewModel: TimeIntervalViewModel
    private var adRequest2: AdRequest? = null
    private var interstitial: InterstitialAd? = null
    private var data: List<TimeInterval>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        timeIntervalViewModel = ViewModelProviders.of(this).get(TimeIntervalViewModel::class.java)

        val lang = timeIntervalViewModel.lang

        val locale = Locale(lang)

        // The language is switched only when the saved one differs from the current default, and
        // this happens before setContentView so the layout is inflated afterwards.
        if (locale != Locale.getDefault()) {
            updateLanguage(this, lang)
        }

        setContentView(R.layout.activity_time_intervals)
        setTitle(R.string.app_name)

        if (!timeIntervalViewModel.purchased) {
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)

            interstitial = InterstitialAd(this)

            interstitial!!.adUnitId = "ca-app-pub-0"

            adRequest2 = AdRequest.Builder().build()

            // Load ads into Interstitial Ads
            interstitial!!.loadAd(adRequest2!!)

            // The interstitial is shown as soon as it loads, and the progress container stays over
            // the screen until the ad is closed or fails to load.
            interstitial!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (interstitial!!.isLoaded) {
                        interstitial!!.show()
                    }
                }

                override fun onAdClosed() {
                    findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
                }
            }
        } else {
            // With the purchase flag set, no ad is requested, so both the banner and the progress
            // container are hidden at once.
            findViewById<AdView>(R.id.adView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
        }

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            startActivity(Intent(this, CreateTimeIntervalActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on return from the creation screen, so the list is re-read and
        // includes a newly added interval; each call gets a new LiveData.
        timeIntervalViewModel.getAll().observe(this, this)
    }

    override fun onChanged(t: List<TimeInterval>?) {
        // A non-empty list fills the recycler and hides the panel, and an empty list shows the
        // panel instead.
        if (t == null || t.isNotEmpty()) {
            data = t
            // The adapter removes items from this same list, so checkIfNoIntervals sees the change
            val adapter = TimeIntervalsRecyclerAdapter(this, t!! as MutableList<TimeInterval>) {
                timeIntervalViewModel.remove(it)
                checkIfNoIntervals()
            }
            findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView).adapter = adapter
            findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noResults).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.noResults).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView).visibility = View.GONE
        }
    }

    /**
     * This is called after each adapter deletion; for example, deleting the only row leaves data
     * at size 0, so the panel appears. It only ever switches to the empty state, never back.
     */
    private fun checkIfNoIntervals() {
        println(data?.size)
        if (data != null && data!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.noResults).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.timeIntervalsRecyclerView).visibility = View.GONE
        }
    }
}
