/*
 * Backs a pager with one ThikrFragment per Thikr in the list, passing that item's content, count
 * and position. The page count always equals the list size.
 */
package com.brisalor.DhikrReminder.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.brisalor.DhikrReminder.data.entities.Thikr
import com.brisalor.DhikrReminder.view.hisn_athkar.ThikrFragment

class ViewPagerAdapter(fm: FragmentManager, private val data: List<Thikr>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val thikr = data[position]
        // Each Thikr must have non-null content; a null throws a NullPointerException when its
        // page is created.
        val content : String = thikr.content!!
        return ThikrFragment.newInstance(content, thikr.count, position)
    }

    override fun getCount(): Int {
        return data.size
    }
}
