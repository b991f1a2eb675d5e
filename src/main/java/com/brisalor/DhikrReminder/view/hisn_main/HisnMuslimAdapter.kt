/*
 * Binds a list of AthkarCategory items to rows that show a title, a repeating color strip and a
 * favorite checkbox. Toggling the checkbox changes the item in place and reports it through
 * OnFavChanged, so saving the change is up to the listener. Tapping a row opens HisnAthkarActivity
 * with that category. Both handlers read categories at the holder's adapterPosition at click time,
 * so they act on whichever list is current.
 */
package com.brisalor.DhikrReminder.view.hisn_main

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.view.hisn_athkar.HisnAthkarActivity

class HisnMuslimAdapter(val context: Context, var categories: List<AthkarCategory>, val onFavChanged: OnFavChanged) : RecyclerView.Adapter<HisnMuslimAdapter.HisnMuslimViewHolder>() {
    /**
     * Loaded once from resources, and onBindViewHolder cycles through it by position.
     */
    val colorArray: IntArray = context.resources.getIntArray(R.array.colors)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HisnMuslimViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.hisn_category, parent, false)
        return HisnMuslimViewHolder(v)
    }

    override fun onBindViewHolder(holder: HisnMuslimViewHolder, position: Int) {
        holder.textView.text = categories[position].title
        // The modulo repeats the palette: with 5 colors, position 7 gets index 2.
        holder.colorView.setBackgroundColor(colorArray[position % colorArray.size])
        holder.fav.isChecked = categories[position].isFav
    }

    override fun getItemCount() = categories.size

    inner class HisnMuslimViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        val textView: TextView = v.findViewById(R.id.catName)
        val colorView: View = v.findViewById(R.id.colorView)
        val fav: CheckBox = v.findViewById(R.id.fav)

        init {
            fav.setOnClickListener {
                // The checkbox state is written into the item before the callback, so onChange
                // receives the category with isFav already updated.
                categories[adapterPosition].isFav = fav.isChecked
                onFavChanged.onChange(categories[adapterPosition])
            }
            val linearLayout = v.findViewById<LinearLayout>(R.id.linearLayout)

            linearLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val intent = Intent(context, HisnAthkarActivity::class.java)
            // The whole category object is passed as an extra under CATEGORY_PARAM, not just its
            // id.
            intent.putExtra(HisnAthkarActivity.PARAMS.CATEGORY_PARAM, categories[adapterPosition])
            context.startActivity(intent)
        }
    }

    interface OnFavChanged {
        fun onChange(athkarCategory: AthkarCategory)
    }
}
