/*
 * Sets up the category screen: it picks the view model's language, shows every category, and
 * either loads a banner and an interstitial ad or hides both along with the progress overlay. Each
 * list goes through show(), which swaps the LiveData being observed. Each emission reaches
 * onChanged. The first non-empty list creates the adapter; later ones go through updateCategories,
 * which applies the favourites filter from the menu item's checked state. A submitted search swaps
 * in viewModel.find, collapsing the search view returns to getAll, and favourite toggles from the
 * adapter go to viewModel.updateFav.
 */
package com.brisalor.DhikrReminder.view.hisn_main

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import java.util.Locale

/**
 * Lists athkar categories and filters them by search and favourites. It is the single observer for
 * both the full list and the search results, and observes only the one now shown.
 */
class HisnMuslimActivity : AppCompatActivity(), Observer<List<AthkarCategory>>,
        SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, HisnMuslimAdapter.OnFavChanged {

    private var favItem: MenuItem?= null
    /**
     * Holds the latest unfiltered list from the observed LiveData. Because updateCategories
     * filters from it, clearing the favourites filter brings every item back without a new query.
     */
    private lateinit var categories: List<AthkarCategory>
    private lateinit var viewModel: HisnMuslimViewModel
    private lateinit var searchView: SearchView
    /**
     * Null until the first show(); after that, the one LiveData this activity observes.
     */
    private var shownList: LiveData<List<AthkarCategory>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Similar to async task but preserve data on config changes
        viewModel = ViewModelProviders.of(this).get(HisnMuslimViewModel::class.java)

        val lang = viewModel.lang
        // A language change is made only when the locale differs. It runs before setContentView,
        // so any change updateLanguage applies is in place before the layout inflates.
        if (Locale(lang) != Locale.getDefault()) updateLanguage(this,lang)

        setContentView(R.layout.activity_hisn_muslim)
        setTitle(R.string.hisn_muslim)

        findViewById<RecyclerView>(R.id.categoriesRecyclerView).layoutManager = LinearLayoutManager(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Runs after the RecyclerView gets its layout manager, because onChanged looks up that
        // view and fills it.
        show(viewModel.getAll())

        // Without a purchase, the progress overlay stays up until the interstitial closes or fails
        // to load; with a purchase it is hidden at once.
        if (!viewModel.purchased) {
            //Admob
            val adView: AdView = findViewById(R.id.adView)
            val adRequest = AdRequest.Builder()
                    .build()
            adView.loadAd(adRequest)

            val interstitial = InterstitialAd(this)
            interstitial.adUnitId = "ca-app-pub-0"
            val adRequest1 = AdRequest.Builder()
                    .build()

            interstitial.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The ad is shown only once the interstitial reports that it is loaded.
                    if (interstitial.isLoaded) {
                        interstitial.show()
                    }
                }

                override fun onAdClosed() {
                    findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE

                }
                override fun onAdFailedToLoad(error: Int) {
                    findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
                }
            }
            interstitial.loadAd(adRequest1)
        } else {
            findViewById<AdView>(R.id.adView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.progressBarContainer).visibility = View.GONE
        }
    }

    override fun onChanged(t: List<AthkarCategory>?) {
        // Saved before the empty check, so even an empty result replaces the list that
        // updateCategories filters.
        categories = t!!
        if (t.isEmpty()) {
            findViewById<LinearLayout>(R.id.noResults).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.categoriesRecyclerView).visibility = View.GONE

        } else {
            findViewById<RecyclerView>(R.id.categoriesRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noResults).visibility = View.GONE
            // The first non-empty list goes to the adapter unfiltered. Every later list goes
            // through updateCategories, which respects the favourites toggle.
            if (findViewById<RecyclerView>(R.id.categoriesRecyclerView).adapter == null)
                findViewById<RecyclerView>(R.id.categoriesRecyclerView).adapter = HisnMuslimAdapter(this, t, this)
            else {
                categories = t
                updateCategories()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.hisn_menu,menu)
        val item = menu?.findItem(R.id.search)
        searchView = item?.actionView as SearchView
        // The activity is both the query listener and the expand listener, so a submitted search
        // and a collapse of the search view each swap the observed list.
        searchView.setOnQueryTextListener(this)
        item.setOnActionExpandListener(this)
        favItem = menu!!.findItem(R.id.hisnFav)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Only a submitted query searches; onQueryTextChange returns false, so typing alone leaves
        // the list as it is.
        show(viewModel.find(query!!))
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }

    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
        show(viewModel.getAll())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.hisnFav) {
            // The menu item's checked state is the only record of the favourites filter, and
            // updateCategories reads it.
            item.isChecked = !item.isChecked
            updateCategories()
        }
        return super.onOptionsItemSelected(item)

    }
    fun updateCategories() {
        // With the filter on, 10 categories of which 3 are favourites give the adapter those 3;
        // with the filter off, it gets all 10.
        val favList = if (favItem?.isChecked!!) {
            categories.filter { it.isFav }
        } else {
            categories
        }
        // With an empty result, the adapter keeps its old items but the list is hidden behind the
        // no-results view.
        if (favList.isEmpty()) {
            findViewById<LinearLayout>(R.id.noResults).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.categoriesRecyclerView).visibility = View.GONE

        } else {
            findViewById<RecyclerView>(R.id.categoriesRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noResults).visibility = View.GONE
            val adapter = findViewById<RecyclerView>(R.id.categoriesRecyclerView).adapter as HisnMuslimAdapter
            adapter.categories = favList
            adapter.notifyDataSetChanged()
        }


    }

    /**
     * Stops observing the list shown before, so a later database change can't bring it back.
     */
    private fun show(list: LiveData<List<AthkarCategory>>) {
        // Stops observing the previous LiveData before switching, so its later emissions no longer
        // reach onChanged.
        shownList?.removeObserver(this)
        shownList = list
        list.observe(this, this)
    }

    /**
     * Callback from the adapter when a category's favourite flag changes; the view model does the
     * update. The screen changes only if the observed LiveData emits again.
     */
    override fun onChange(athkarCategory: AthkarCategory) {
        viewModel.updateFav(athkarCategory)
    }
}
