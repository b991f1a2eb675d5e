/*
 * Runs a tasbeeh counter screen. The Tasbeeh delivered to onChanged becomes the shown entry, each
 * counter tap raises its userCount in memory, and updateUI redraws the total, the finished rounds
 * and the position in the current round. The full list is observed separately so the selection
 * dialog can list every entry and switch which LiveData is observed. Counts reach storage through
 * viewModel.update on reset, on switching and in onPause. Unless purchased is set, an interstitial
 * ad is loaded and shown when ready.
 */
package com.brisalor.DhikrReminder.view.sabha

import android.app.AlertDialog
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.Tasbeeh
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.FullScreenActivity
import com.brisalor.DhikrReminder.view.create_tasbeeh.CreateTasbeehActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.util.Locale

/**
 * Observes the currently selected Tasbeeh alone; every emission replaces the one shown and counted
 * here.
 */
class SabhaActivity : FullScreenActivity(), View.OnClickListener, LifecycleOwner, Observer<Tasbeeh> {

    private lateinit var viewModel: SabhaViewModel
    /**
     * Last entry delivered by onChanged; it stays null until the first emission, so clicks use
     * null-safe calls.
     */
    private var tasbeeh: Tasbeeh? = null
    /**
     * The LiveData now observed, kept so its observer can be removed when another entry is picked.
     */
    private var selected: LiveData<Tasbeeh>? = null
    /**
     * Set by loadAll's observer and read when the selection dialog is built.
     */
    private lateinit var allTasbeeh: List<Tasbeeh>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SabhaViewModel::class.java)
        val lang = viewModel.lang
        // The stored language is applied before setContentView so the layout inflates with that
        // locale's strings.
        if (Locale(lang) != Locale.getDefault()) {
            updateLanguage(this, lang)
        }
        setContentView(R.layout.activity_sabha)

        // The entry with id 1 is shown first.
        selected = viewModel.getTasbeeh(1L).also { it.observe(this, this) }
        loadAll()

        findViewById<LinearLayout>(R.id.btnCounter).setOnClickListener(this)
        findViewById<Button>(R.id.btnThikr).setOnClickListener(this)
        findViewById<Button>(R.id.btnReset).setOnClickListener(this)
        // When the purchase flag is set, no ad is requested and the overlay is hidden at once.
        if (!viewModel.purchased) {
            val mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = "ca-app-pub-0"
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
            // The loading overlay stays until the ad is closed or fails to load
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    }
                }

                override fun onAdClosed() {
                    findViewById<LinearLayout>(R.id.progressBarContainer)?.visibility = View.GONE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    findViewById<LinearLayout>(R.id.progressBarContainer)?.visibility = View.GONE
                }
            }
        } else
            findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
    }

    private fun loadAll() {
        viewModel.getAll().observe(this, Observer {
            allTasbeeh = it!!
        })
    }

    override fun onClick(v: View?) {
        // Only these three views get this listener, so each id maps to exactly one action.
        when (v!!.id) {
            R.id.btnCounter -> {
                tasbeeh?.apply {
                    // Counts only in memory; the value is written back on reset, on picking another
                    // tasbeeh or in onPause.
                    userCount = userCount!! +1
                }
                updateUI()
            }
            R.id.btnReset -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.reset_confirmation_message))
                // A confirmed reset is saved at once rather than waiting for onPause.
                builder.setPositiveButton(R.string.yes) { dialog, which ->
                    tasbeeh?.userCount = 0
                    tasbeeh?.apply { viewModel.update(this) }
                }
                builder.setNegativeButton(R.string.no) { dialog, which -> dialog.dismiss() }

                builder.show()
            }
            R.id.btnThikr -> {
                val builderSingle = AlertDialog.Builder(this)
                builderSingle.setTitle(R.string.selectTasbeeh)

                // Each entry's content becomes one row, so rows follow allTasbeeh one to one.
                val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_item)
                for (t in allTasbeeh)
                    arrayAdapter.add(t.content)

                builderSingle.setNegativeButton(
                    R.string.cancel
                ) { dialog, _ -> dialog.dismiss() }

                // The list is filled in allTasbeeh order, so pos indexes the same entry; the count
                // of the one left is saved, and the new LiveData alone feeds onChanged.
                builderSingle.setAdapter(arrayAdapter) { dialog, pos ->
                    tasbeeh?.let { viewModel.update(it) }
                    selected?.removeObserver(this)
                    selected = viewModel.getTasbeeh(allTasbeeh[pos].tasbeehId!!).also { it.observe(this, this) }
                }
                // This assigns the activity's intent property, not a new local.
                builderSingle.setPositiveButton(R.string.add_tasbeeh) { _, _ ->
                    intent = Intent(this, CreateTasbeehActivity::class.java)
                    startActivity(intent)
                }
                builderSingle.show()
            }
        }
    }

    /**
     * With nothing loaded there is nothing to draw. All three values come from userCount and the
     * round size count. For example, userCount 35 with count 33 shows a total of 35, 1 finished
     * round and 2 into the next.
     */
    private fun updateUI() {
        if (tasbeeh == null)
            return
        findViewById<TextView>(R.id.txtTotalCount).text = "${tasbeeh?.userCount}"
        findViewById<TextView>(R.id.txtCompletionCounter).text =
            "${tasbeeh?.userCount!! / tasbeeh?.count!!}"
        findViewById<TextView>(R.id.txtCounter).text =
            "${tasbeeh?.userCount!! % tasbeeh?.count!!}"
    }

    /**
     * Each emission refreshes the button label and the round size before the counters. A null
     * value leaves tasbeeh null, so updateUI returns early.
     */
    override fun onChanged(t: Tasbeeh?) {
        tasbeeh = t
        findViewById<Button>(R.id.btnThikr).text = tasbeeh?.content
        findViewById<TextView>(R.id.txtRoundCount).text = "${tasbeeh?.count}"
        updateUI()
    }

    override fun onPause() {
        super.onPause()
        // Saves the in-memory count on leaving. If no entry has loaded yet, tasbeeh!! throws, the
        // catch absorbs it and nothing is written.
        try {
            viewModel.update(tasbeeh!!)
        } catch (e: Exception) {
        }
    }

}
