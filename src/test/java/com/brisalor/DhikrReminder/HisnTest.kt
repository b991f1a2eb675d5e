/*
 * Robolectric tests for browsing athkar categories and reading athkar, each run after the base
 * class drops the database and preferences singletons. One test runs once for English and once for
 * Arabic. It checks the category list against that language's table, then search by a unique
 * substring, marking a favourite, the favourites filter, and opening a category. The other tests
 * open category 1 with three pages and check paging and counting, sharing and copying, how many
 * font-setting observers stay registered, and that changes to font size, colour, typeface and
 * tashkeel reach the open page at once.
 */
package com.brisalor.DhikrReminder

import android.arch.core.internal.SafeIterableMap
import android.arch.lifecycle.LiveData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.utils.removeTashkeel
import com.brisalor.DhikrReminder.view.hisn_athkar.HisnAthkarActivity
import com.brisalor.DhikrReminder.view.hisn_main.HisnMuslimActivity
import com.brisalor.DhikrReminder.view.hisn_main.HisnMuslimAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class HisnTest : AppTest() {

    /**
     * Collects the text of every catName view under the list, so only rows currently bound and
     * attached are counted, in child order.
     */
    private fun titles(list: RecyclerView) = list.all(TextView::class.java).filter { it.id == R.id.catName }.map { it.text.toString() }

    @Test
    fun categoriesOfTheChosenLanguageAreSearchedFavouredAndOpened() {
        // Each language is paired with the table holding its categories; the expected titles come
        // straight from that table for ids 1 to 4, in id order.
        for ((lang, table) in listOf(RemindMeSharedPreferences.LANGUAGE_EN to "AthkarCategoryEn", RemindMeSharedPreferences.LANGUAGE_AR to "AthkarCategory")) {
            settings.lang = lang
            val all = (1..4).map { query("SELECT title FROM $table WHERE categoryId = $it")!! }
            val hisn = launch(HisnMuslimActivity::class.java)
            val list = hisn.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
            waitUntil { titles(list) == all }
            val search = hisn.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
            search.expandActionView()
            (search.actionView as SearchView).setQuery(all[1].windowed(4).first { part -> all.count { part in it } == 1 }, true)
            waitUntil { titles(list) == listOf(all[1]) }
            search.collapseActionView()
            // A row is tapped only once the list is laid out after its last change.
            waitUntil { titles(list) == all && list.findViewHolderForAdapterPosition(2) != null }

            // Only the full list is observed now: a favourite brings back no earlier search.
            val shown = ArrayList<List<String>>()
            // onChanged fires for whole-list refreshes, not for item-range notifications, so each
            // recorded entry is a full list the adapter was given.
            list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() { shown.add((list.adapter as HisnMuslimAdapter).categories.map { it.title }) }
            })
            // Position 2 is the third title in id order, so this tap should set isFav for
            // categoryId 3.
            list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CheckBox>(R.id.fav).performClick()
            waitUntil { query("SELECT isFav FROM $table WHERE categoryId = 3") == "1" && shown.isNotEmpty() }
            // About 300 ms more of idling lets any late re-emission arrive before distinct()
            // checks that every refresh showed the same full list.
            repeat(30) { Thread.sleep(10); idle() }
            assertEquals(listOf(all), shown.distinct())
            hisn.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.hisnFav, 0)
            waitUntil { titles(list) == listOf(all[2]) && list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val category = started(hisn)!!.getSerializableExtra(HisnAthkarActivity.PARAMS.CATEGORY_PARAM) as AthkarCategory
            assertEquals(all[2], category.title)
        }
    }

    private fun openCategory(): HisnAthkarActivity {
        // The category is built here rather than read from the database, with id 1 and the title
        // Morning, which later appears in the shared text.
        val athkar = launch(HisnAthkarActivity::class.java, Intent(app, HisnAthkarActivity::class.java)
                .putExtra(HisnAthkarActivity.PARAMS.CATEGORY_PARAM, AthkarCategory(1, "Morning", false)))
        waitUntil { athkar.findViewById<ViewPager>(R.id.viewPager).adapter?.count == 3 }
        return athkar
    }

    @Test
    fun athkarArePagedCountedSharedAndCopied() {
        val athkar = openCategory()
        val pager = athkar.findViewById<ViewPager>(R.id.viewPager)
        val counter = athkar.findViewById<TextView>(R.id.btnCounter)
        val contents = (1..3).map { query("SELECT content FROM ThikrEn WHERE thikrId = $it")!! }
        // Traced: on pages 0 and 1 a tap moves to the next page. On the last page taps count
        // instead, so 99 taps show 99 and two more show 100, with the pager still on page 2.
        counter.performClick()
        assertEquals(1, pager.currentItem)
        counter.performClick()
        assertEquals(2, pager.currentItem)
        repeat(99) { counter.performClick() }
        assertEquals("99", counter.text)
        repeat(2) { counter.performClick() }
        assertEquals(listOf(2, "100"), listOf(pager.currentItem, counter.text))

        athkar.findViewById<View>(R.id.btnShare).performClick()
        // Share starts a chooser whose EXTRA_INTENT holds the text: the category title, the last
        // page's thikr and the plural times string for 100, one per line.
        val shared = started(athkar)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Morning\n${contents[2]}\n" + athkar.resources.getQuantityString(R.plurals.times, 100, 100), shared)

        athkar.findViewById<View>(R.id.btnCopy).performClick()
        assertEquals(contents[2], app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(string(R.string.copied), toast())

        // Paging back and forth keeps the font settings observed by the pages on screen alone.
        for (page in listOf(0, 2, 0)) pager.currentItem = page
        // Reads LiveData's private mObservers by reflection and compares its size with the number
        // of fragments that still have a view.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
                .get(settings.observeFontSize()) as SafeIterableMap<*, *>
        assertEquals(athkar.supportFragmentManager.fragments.count { it.view != null }, observers.size())
    }

    @Test
    fun fontSettingsChangeTheOpenThikrAtOnce() {
        // Arabic is chosen so the text read from the Thikr table carries marks that the tashkeel
        // switch can strip.
        settings.lang = RemindMeSharedPreferences.LANGUAGE_AR
        val athkar = openCategory()
        val thikr = athkar.supportFragmentManager.fragments[0].view!!.findViewById<TextView>(R.id.txtThikr)
        val content = query("SELECT content FROM Thikr WHERE thikrId = 1")!!
        assertEquals(content, thikr.text)
        athkar.findViewById<View>(R.id.btnFont).performClick()
        val dialog = dialog()
        fun tap(id: Int, times: Int = 1) = repeat(times) { dialog.findViewById<View>(id).performClick(); idle() }
        // Converts the pixel text size back to sp by dividing by the pixels in 1 sp, so 18f means
        // 18 sp.
        fun size() = thikr.textSize / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, athkar.resources.displayMetrics)

        tap(R.id.btnIncreaseFont)
        assertEquals(18, settings.getFontSize())
        assertEquals(18f, size())
        tap(R.id.btnIncreaseFont, 4)
        assertEquals(24f, size())
        tap(R.id.btnDecreaseFont, 9)
        assertEquals(8f, size())
        assertEquals(8, settings.getFontSize())

        // Ticking blue must untick gray, so the colour boxes act as a single choice.
        tap(R.id.btnColorBlue)
        assertEquals(RemindMeSharedPreferences.FONT_COLOR_BLUE, settings.getFontColor())
        assertEquals(athkar.getColor(R.color.txtColorBlue), thikr.currentTextColor)
        assertEquals(false, dialog.findViewById<CheckBox>(R.id.btnColorGray).isChecked)

        tap(R.id.fontTypeKhalid)
        assertEquals(RemindMeSharedPreferences.FONT_TYPE_KHALID, settings.getFontType())
        // Only the change away from the default typeface is checked, since a typeface loaded from
        // an asset cannot be compared with its file.
        assertNotEquals(Typeface.DEFAULT, thikr.typeface)

        // Turning the switch off must show removeTashkeel of the stored text; the assertNotEquals
        // first proves that the text had marks to remove.
        tap(R.id.showTashkeelSwith)
        assertEquals(false, settings.getTashkeel())
        assertNotEquals(content, thikr.text)
        assertEquals(removeTashkeel(content), thikr.text)
        assertEquals(false, dialog.findViewById<Switch>(R.id.showTashkeelSwith).isChecked)
    }
}
