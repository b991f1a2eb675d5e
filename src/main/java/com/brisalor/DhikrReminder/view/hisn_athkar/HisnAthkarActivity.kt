/*
 * Shows the athkar of one category, passed in the launching intent, as pages of a ViewPager with a
 * tap counter and share, copy and font buttons. onCreate gets the view model, asks it for the
 * category's athkar as LiveData and observes it. onChanged then builds the pager and resets the
 * counters. The counts array and position field are state shared by onPageSelected, which tracks
 * the visible page, and onClick, which counts, shares or copies that page's thikr. Unless a
 * purchase is recorded, an interstitial ad is loaded, and the progress overlay stays until the ad
 * closes or fails to load.
 */
package com.brisalor.DhikrReminder.view.hisn_athkar

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.adapters.ViewPagerAdapter
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.data.entities.Thikr
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.util.Locale

class HisnAthkarActivity : AppCompatActivity(), Observer<List<Thikr>>, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Holds the intent extra key under which callers must pass the AthkarCategory.
     */
    object PARAMS {
        val CATEGORY_PARAM = "category"
    }

    lateinit var athkar: List<Thikr>
    lateinit var category: AthkarCategory
    /**
     * Taps made on each thikr, indexed like athkar, and refilled with zeros on every data
     * delivery.
     */
    lateinit var counts: IntArray
    /**
     * Index of the visible page. onPageSelected and the counter branch write it, and the share and
     * copy branches read it.
     */
    var position: Int = 0

    lateinit var viewModel: HisnAthkarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HisnAthkarViewModel::class.java)
        val lang = viewModel.lang
        // The locale is switched before setContentView so the layout and strings inflate in the
        // stored language.
        if (Locale(lang) != Locale.getDefault()) updateLanguage(this, lang)
        setContentView(R.layout.activity_hisn_athkar)
        setTitle(R.string.app_name)
        // Throws if the extra is missing or is not an AthkarCategory.
        category = intent.getSerializableExtra(PARAMS.CATEGORY_PARAM) as AthkarCategory
        val tvName = findViewById<TextView>(R.id.catName)
        tvName.text = category.title
        // The activity is both the lifecycle owner and the observer, so onChanged runs with each
        // result of the query.
        viewModel.getAthkar(category.categoryId).observe(this, this)
        val btnCounter = findViewById<Button>(R.id.btnCounter)
        btnCounter.setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnShare).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnCopy).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnFont).setOnClickListener(this)
        if (!viewModel.purchased) {
            val interstitial = InterstitialAd(this)
            interstitial.adUnitId = "ca-app-pub-0"
            val request = AdRequest.Builder()
                    .build()
            interstitial.loadAd(request)
            interstitial.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The ad is shown as soon as it has loaded, covering the screen.
                    if (interstitial.isLoaded) {
                        interstitial.show()
                    }
                }

                override fun onAdClosed() {
                    // The overlay is hidden only here or on a failed load, so it stays up while
                    // the ad is showing.
                    val layout = findViewById<LinearLayout>(R.id.progressBarContainer)!!
                    layout.visibility = View.GONE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    val layout = findViewById<LinearLayout>(R.id.progressBarContainer)!!
                    layout.visibility = View.GONE
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
        }

    }

    override fun onChanged(t: List<Thikr>?) {
        // Throws if the LiveData emits null.
        athkar = t!!
        // Each delivery zeroes every count and replaces the pager adapter.
        counts = IntArray(athkar.size, { 0 })
        val adapter = ViewPagerAdapter(supportFragmentManager, athkar)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val btnCounter = findViewById<Button>(R.id.btnCounter)
        // Shows the stored count of the newly selected page, so going back to a page shows its
        // earlier progress.
        btnCounter.text = counts[position].toString()
        this.position = position
    }

    override fun onClick(view: View?) {
        // Until the athkar have loaded, only the font button has something to act on.
        if (!::athkar.isInitialized && view?.id != R.id.btnFont) return
        when (view?.id) {
            R.id.btnCounter -> {
                // Example: a thikr with count 3 shows 1 and then 2. The third tap reaches 3 and
                // moves to the next page. On the last page it stays and shows 3, and further taps
                // are capped at 3.
                counts[position]++
                if (counts[position] > athkar[position].count) {
                    counts[position] = athkar[position].count
                }
                // Once the required count is reached, move on to the next thikr
                if (counts[position] == athkar[position].count) {
                    if(position < athkar.size - 1){
                        this.position++
                        findViewById<ViewPager>(R.id.viewPager).currentItem = this.position
                    } else {
                        val btnCounter = findViewById<Button>(R.id.btnCounter)
                        btnCounter.text = counts[position].toString()
                    }
                }else {
                    val btnCounter = findViewById<Button>(R.id.btnCounter)
                    btnCounter.text = counts[position].toString()
                }

            }
            R.id.btnShare -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The shared text is the category title, the thikr content, and the "times" plural
                // with the required count used both as quantity and as format argument.
                val shareBody = StringBuilder().append(category.title)
                        .append("\n")
                        .append(athkar[position].content)
                        .append("\n")
                        .append(resources.getQuantityString(R.plurals.times,
                                athkar[position].count, athkar[position].count))
                        .toString()
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)))
            }
            R.id.btnCopy -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only the content is copied, with an empty clip label.
                val clip = ClipData.newPlainText("", athkar[position].content)
                clipboard.primaryClip = clip
                Toast.makeText(this, R.string.copied, Toast.LENGTH_LONG).show()
            }
            R.id.btnFont -> {
                val dialog = FontSettingsDialog(this)
                dialog.show()
            }
        }
    }
}
