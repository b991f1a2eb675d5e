package com.brisalor.DhikrReminder.view.user_athkar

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
import com.brisalor.DhikrReminder.data.entities.UserTathkeer

/**
 * [RecyclerView.Adapter] that displays the user's [UserTathkeer] items, each with a delete button
 * that removes the item from the list and passes it to [onDelete].
 */
class UserTathkeerRecyclerAdapter(
        var context: Context,
        var data: MutableList<UserTathkeer>,
        var onDelete: (UserTathkeer) -> Unit)
    : RecyclerView.Adapter<UserTathkeerRecyclerAdapter.MyHolder>() {

    /**
     * Loaded once from resources when the adapter is built.
     */
    var colors = context.resources.getIntArray(R.array.colors)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.deletable_item, parent, false)
        return MyHolder(view)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.textView.text = data[position].text
        // Colors repeat through the array by position; with 5 colors, position 7 uses index 2. An
        // empty color array makes the modulo throw.
        holder.background.setBackgroundColor(colors[position % colors.size])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var textView: TextView
        internal var imageButton: ImageButton
        var background: View

        init {
            textView = itemView.findViewById(R.id.txtPersonal)
            imageButton = itemView.findViewById(R.id.btnDelete)
            background = itemView.findViewById(R.id.background)

            // Remove the clicked item, report it, then refresh the affected rows
            imageButton.setOnClickListener {
                // The position is read once: it is NO_POSITION for a row already removed, as on a
                // second quick tap, and after notifyItemRemoved.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The item is read before removal so it can still be passed to onDelete.
                var tathkeer = data[position]
                data.removeAt(position)
                onDelete(tathkeer)
                notifyItemRemoved(position)
                // Colors depend on position, so rows after the removed one are rebound to take the
                // color of their new position.
                notifyItemRangeChanged(position, data.size - position)
            }
        }
    }
}
