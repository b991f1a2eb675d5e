/*
 * Lists the user's own entries, adds new ones through AddUserThikrDialog and deletes them through
 * the adapter callback. Ads are shown unless the view model reports a purchase. onChanged fills
 * the shared data list and builds the adapter around that same instance, and the fab callback
 * later appends to it.
 */
package com.brisalor.DhikrReminder.view.user_athkar

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.UserTathkeer
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_user_athkar.*

import java.util.Locale

class UserAthkarActivity : AppCompatActivity(), Observer<List<UserTathkeer>> {
    private var interstitial: InterstitialAd? = null
    private var adRequest2: AdRequest? = null
    private lateinit var userTathkeerViewModel: UserAthkarViewModel
    var data: MutableList<UserTathkeer>? = null

    /**
     * An empty result only switches to the empty-state view and leaves data null, which is why the
     * fab callback checks for null.
     */
    override fun onChanged(t: List<UserTathkeer>?) {
        if (t!!.isEmpty()) {
            noResults.visibility = View.VISIBLE
            recyclerPersonal.visibility = View.GONE
        } else {
            data = t.toMutableList()
            initRecyclerView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userTathkeerViewModel =
                ViewModelProviders.of(this).get(UserAthkarViewModel::class.java)

        val lang = userTathkeerViewModel.lang
        // updateLanguage runs only when the stored language differs from the current default. It
        // comes before setContentView so the layout inflates with the chosen resources.
        if (Locale(lang) != Locale.getDefault())
            updateLanguage(this, lang)

        setContentView(R.layout.activity_user_athkar)

        setTitle(R.string.app_name)

        userTathkeerViewModel.getAll().observe(this, this)

        if (!userTathkeerViewModel.purchased) {

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            interstitial = InterstitialAd(this)
            interstitial!!.adUnitId = "ca-app-pub-0"
            adRequest2 = AdRequest.Builder().build()
            interstitial!!.loadAd(adRequest2!!)
            // The interstitial is shown as soon as it loads, and the progress overlay is hidden
            // once the ad closes or fails to load.
            interstitial!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (interstitial!!.isLoaded)
                        interstitial?.show()
                }

                override fun onAdClosed() {
                    progressBarContainer?.visibility = View.GONE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    progressBarContainer?.visibility = View.GONE
                }
            }
        } else {
            adView.visibility = View.GONE
            progressBarContainer.visibility = View.GONE
        }
        fab.setOnClickListener {
            AddUserThikrDialog(this) { thikr ->
                val id = userTathkeerViewModel.add(thikr)
                // The id returned by the insert becomes the entry's key. For example, an insert
                // returning 7 yields UserTathkeer(7, thikr).
                if (data == null) { // list is empty at activity start
                    data = MutableList(1) { UserTathkeer(id.toLong(), thikr) }
                    initRecyclerView()
                } else {
                    data?.add(UserTathkeer(id.toLong(), thikr))
                    recyclerPersonal.adapter.notifyDataSetChanged()
                }
            }.show()
        }
    }

    /**
     * Requires data to be non-null. The delete callback removes the row from the database and then
     * rechecks the same data instance for emptiness.
     */
    fun initRecyclerView() {
        val adapter = UserTathkeerRecyclerAdapter(this, data!!) {
            // delete from db
            userTathkeerViewModel.delete(it)
            checkIfNoAthkar()
        }
        recyclerPersonal.layoutManager = LinearLayoutManager(this)
        recyclerPersonal.adapter = adapter
        recyclerPersonal.visibility = View.VISIBLE
        noResults.visibility = View.GONE
    }

    private fun checkIfNoAthkar() {
        if (data?.isEmpty() == true) {
            noResults.visibility = View.VISIBLE
            recyclerPersonal.visibility = View.GONE
        }
    }

}
