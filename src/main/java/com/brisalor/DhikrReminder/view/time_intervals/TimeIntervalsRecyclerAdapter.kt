/*
 * Binds each time interval to a row that shows its start and end times in 12-hour form with AM/PM,
 * formatted in the saved language, and carries a delete button. Row backgrounds cycle through a
 * color array by position. Deleting a row removes the item from the list shared with the activity,
 * passes it to the callback for storage deletion, then refreshes the affected rows.
 */
package com.brisalor.DhikrReminder.view.time_intervals

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.data.entities.TimeInterval

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeIntervalsRecyclerAdapter(
    var context: Context,
    var data: MutableList<TimeInterval>,
    var callback: (TimeInterval) -> Unit
) : RecyclerView.Adapter<TimeIntervalsRecyclerAdapter.MyHolder>() {

    /**
     * The modulo in onBindViewHolder needs this array to be non-empty.
     */
    private var colors: IntArray = context.resources.getIntArray(R.array.colors)
    private var dateFormat: SimpleDateFormat = SimpleDateFormat(
        "hh:mm a",
        Locale(RemindMeSharedPreferences.getInstance(context).lang)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.deletable_item, parent, false)
        return MyHolder(view)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // With 4 colors, positions 0 to 5 get colors 0, 1, 2, 3, 0, 1.
        holder.background.setBackgroundColor(colors[position % colors.size])
        // Only the hour and minute matter here because the pattern prints just hh:mm a; for
        // example, 13:05 formats as 01:05 PM in English.
        val date1 = Date(0, 0, 0, data[position].startHour!!, data[position].startMinute!!)
        val date2 = Date(0, 0, 0, data[position].endHour!!, data[position].endMinute!!)
        holder.textView.text = context.getString(
            R.string.time_interval_formatter,
            dateFormat.format(date1),
            dateFormat.format(date2)
        )
    }

    override fun getItemCount() = data.size

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var textView: TextView = itemView.findViewById(R.id.txtPersonal)
        internal var imageButton: ImageButton = itemView.findViewById(R.id.btnDelete)
        var background: View = itemView.findViewById(R.id.background)

        init {
            imageButton.setOnClickListener {
                // The item is removed from the shared list before the callback, so the activity's
                // empty check sees the new size. The range update rebinds later rows so their
                // colors follow their new positions.
                // The position is read once: it is NO_POSITION for a row already removed, as on a
                // second quick tap, and after notifyItemRemoved.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val timeInterval = data[position]
                data.removeAt(position)
                callback(timeInterval)
                notifyItemRemoved(position)
                // With 5 rows, deleting position 1 leaves 4, so rows 1 to 3 (count 3) are rebound
                // with their new colors.
                notifyItemRangeChanged(position, data.size - position)
            }
        }

    }
}
