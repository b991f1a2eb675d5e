/*
 * Shows one thikr with a badge giving how many times to repeat it, built from the arguments bundle
 * that newInstance writes and onCreate reads back. onCreateView needs those fields set first: it
 * reads count and index for the badge and the thikr text for the main view. The text's colour,
 * size, typeface and tashkeel all come from RemindMeSharedPreferences.
 */
package com.brisalor.DhikrReminder.view.hisn_athkar

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.removeTashkeel
import com.brisalor.DhikrReminder.utils.setFontType
import com.brisalor.DhikrReminder.utils.updateTextColor

/**
 * Bundle keys written by newInstance and read in onCreate, so both sides must use the same
 * constants.
 */
private const val THIKR = "thikr"
private const val COUNT = "count"
private const val INDEX = "index"

/**
 * A simple [Fragment] subclass.
 * Use the [ThikrFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ThikrFragment : Fragment() {
    private var thikr: String?= null
    private var count: Int?= null
    /**
     * Starts at 0, but onCreate replaces it whenever arguments exist; Bundle.getInt gives 0 for a
     * missing key.
     */
    private var index: Int?= 0
    private lateinit var thikrTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only when the fragment is made without newInstance; count then stays
        // null and onCreateView fails on count!!.
        arguments?.let {
            thikr = it.getString(THIKR)
            count = it.getInt(COUNT)
            index = it.getInt(INDEX)
        }
    }

    /**
     * Each setting is applied once from the stored value and again whenever it changes. The
     * observers are tied to this view's lifecycle, so they go when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_thikr, container, false)
        thikrTextView = view.findViewById(R.id.txtThikr)
        val textCount: TextView = view.findViewById(R.id.txtCount)
        // getQuantityString uses count once to pick the plural form and again as the format
        // argument, so a count of 3 yields the "times" text with 3 in it.
        textCount.text = context?.resources?.getQuantityString(R.plurals.times, count!!, count!!)
        val colors = context?.resources?.getIntArray(R.array.colors)
        // The modulo cycles the badge colour by position; with 5 colours, index 7 picks colors[2].
        textCount.setBackgroundColor(colors!![index!! % (colors.size)])

        val sp = RemindMeSharedPreferences.getInstance(context!!)
        sp.observeFontColor().observe(viewLifecycleOwner, Observer {
            updateTextColor(context!!, thikrTextView, it!!)
        })
        updateTextColor(context!!, thikrTextView, sp.getFontColor())

        sp.observeFontSize().observe(viewLifecycleOwner, Observer {
            thikrTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it!!.toFloat())
        })
        thikrTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.getFontSize().toFloat())

        sp.observeFontType().observe(viewLifecycleOwner, Observer {
            setFontType(context!!, thikrTextView, it!!)

        })
        setFontType(context!!, thikrTextView, sp.getFontType())

        // With tashkeel on, the stored text is shown unchanged; with it off, removeTashkeel strips
        // it. The observer below reassigns txt the same way.
        var txt = if (sp.getTashkeel()) {
            thikr
        } else  {
            removeTashkeel(thikr!!)
        }

        thikrTextView.text = txt

        sp.observeTashkeel().observe(viewLifecycleOwner, Observer {
            txt = if (it!!) {
                thikr
            } else  {
                removeTashkeel(thikr!!)
            }
            thikrTextView.text = txt
        })
        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(thikr: String, count: Int, index: Int) =
                ThikrFragment().apply {
                    arguments = Bundle().apply {
                        putString(THIKR, thikr)
                        putInt(COUNT, count)
                        putInt(INDEX, index)
                    }
                }
    }
}
