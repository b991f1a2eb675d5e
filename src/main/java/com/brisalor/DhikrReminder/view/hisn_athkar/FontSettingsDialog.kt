/*
 * Lets the user change how athkar text looks in a dialog over an AppCompatActivity: font size,
 * color, typeface and whether tashkeel marks are shown. Each control only writes its choice to
 * RemindMeSharedPreferences, and the preview TextView changes when that class's matching
 * observable reports the new value, so the preview follows the stored preference. onCreate reads
 * each current value once to set up the preview and the controls, then registers observers tied to
 * the activity's lifecycle. The dialog itself is the click listener, the checked-change listener
 * and the font-size observer; the other observers are lambdas.
 */
package com.brisalor.DhikrReminder.view.hisn_athkar

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.getColor
import com.brisalor.DhikrReminder.utils.removeTashkeel
import com.brisalor.DhikrReminder.utils.setFontType
import com.brisalor.DhikrReminder.utils.updateTextColor

/**
 * The activity is both the context for resources and the LifecycleOwner passed to every observe
 * call, so observers stay active as long as the activity, not just the dialog.
 */
class FontSettingsDialog(private var context: AppCompatActivity) : Dialog(context, R.style.CustomDialogTheme),
    View.OnClickListener,
    Observer<Int>,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var remindMeSharedPreferences: RemindMeSharedPreferences
    /**
     * Preview size in sp, kept in step with the stored size by onChanged and changed in steps of 2
     * by the size buttons.
     */
    var fontSize: Int = 0
    var fontColor: Int = 0

    /**
     * These bounds are checked before each step, not after, so a step is only refused once the
     * size has already reached a bound.
     */
    val MAX_FONT_SIZE = 24
    val MIN_FONT_SIZE = 8


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.font_settings)

        // Dim the background behind the dialog
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.dimAmount = 0.2f   // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialogWindow.attributes = lp
        // Full screen width, with height sized to the layout's content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<ImageButton>(R.id.btnDecreaseFont).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnIncreaseFont).setOnClickListener(this)

        remindMeSharedPreferences = RemindMeSharedPreferences.getInstance(context)
        // The size is read and applied once here, and the observer below then takes over; it calls
        // onChanged on this dialog for each later change.
        fontSize = remindMeSharedPreferences.getFontSize()
        updateFontSize()
        remindMeSharedPreferences.observeFontSize().observe(context, this)

        findViewById<CheckBox>(R.id.btnColorGray).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.btnColorBlue).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.btnColorBrown).setOnCheckedChangeListener(this)

        fontColor = remindMeSharedPreferences.getFontColor()
        updateFontColor()
        // The color listeners are already attached, so checking a box here runs onCheckedChanged,
        // which writes the same color back and unchecks the other two boxes. A stored color
        // matching none of the three constants leaves all boxes unchecked.
        if (fontColor == RemindMeSharedPreferences.FONT_COLOR_GRAY) findViewById<CheckBox>(R.id.btnColorGray).isChecked = true
        else if (fontColor == RemindMeSharedPreferences.FONT_COLOR_BLUE) findViewById<CheckBox>(R.id.btnColorBlue).isChecked = true
        else if (fontColor == RemindMeSharedPreferences.FONT_COLOR_BROWN) findViewById<CheckBox>(R.id.btnColorBrown).isChecked = true


        // The lambda parameter shadows the field, so this.fontColor is needed for the assignment.
        remindMeSharedPreferences.observeFontColor().observe(context, Observer<Int> { fontColor ->
            this.fontColor = fontColor!!
            updateFontColor()
        })


        var fontType = remindMeSharedPreferences.getFontType()
        setFontType(context,
                findViewById<TextView>(R.id.preview), fontType)
        // Highlights the label of the stored typeface; the same call runs again on each type
        // change through the observer below.
        colorType(fontType)
        // Each option label is drawn in its own typeface so it shows a sample of itself.
        setFontType(context, findViewById<TextView>(R.id.fontTypeDefault), RemindMeSharedPreferences.FONT_TYPE_DEFAULT)
        setFontType(context, findViewById<TextView>(R.id.fontTypeHurra), RemindMeSharedPreferences.FONT_TYPE_HURRA)
        setFontType(context, findViewById<TextView>(R.id.fontTypeJozorFlat), RemindMeSharedPreferences.FONT_TYPE_JOZOR_FLAT)
        setFontType(context, findViewById<TextView>(R.id.fontTypeKhalid), RemindMeSharedPreferences.FONT_TYPE_KHALID)

        findViewById<TextView>(R.id.fontTypeDefault).setOnClickListener(this)
        findViewById<TextView>(R.id.fontTypeHurra).setOnClickListener(this)
        findViewById<TextView>(R.id.fontTypeJozorFlat).setOnClickListener(this)
        findViewById<TextView>(R.id.fontTypeKhalid).setOnClickListener(this)
        remindMeSharedPreferences.observeFontType().observe(context, Observer<Int> { fontType ->
            setFontType(context, findViewById<TextView>(R.id.preview), fontType!!)
            colorType(fontType)
        })




        var showTashkeel = remindMeSharedPreferences.getTashkeel()
        // The switch state is set before its listener is attached at the listener call below, so
        // this first setting does not write back to preferences.
        findViewById<Switch>(R.id.showTashkeelSwith).isChecked = showTashkeel
        val previewText = context.getString(R.string.fontPreviewText)
        // With tashkeel off, the preview shows the text after removeTashkeel; the string resource
        // itself is not changed.
        findViewById<TextView>(R.id.preview).text = if (showTashkeel) previewText else removeTashkeel(previewText)
        findViewById<Switch>(R.id.showTashkeelSwith).setOnCheckedChangeListener(this)
        remindMeSharedPreferences.observeTashkeel().observe(context, Observer<Boolean> { showTashkeel ->
            findViewById<TextView>(R.id.preview).text = if (showTashkeel!!) previewText else removeTashkeel(previewText)
        })

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btnDecreaseFont -> {
                // Example: at 10, a press stores 8; at 8, the press returns without writing
                // anything.
                if (fontSize <= MIN_FONT_SIZE) return
                fontSize -= 2
                remindMeSharedPreferences.setFontSize(fontSize)
            }
            R.id.btnIncreaseFont -> {
                if (fontSize >= MAX_FONT_SIZE) return
                fontSize += 2
                remindMeSharedPreferences.setFontSize(fontSize)
            }

            R.id.fontTypeDefault -> {
                remindMeSharedPreferences.setFontType(RemindMeSharedPreferences.FONT_TYPE_DEFAULT)
            }
            R.id.fontTypeHurra -> {
                remindMeSharedPreferences.setFontType(RemindMeSharedPreferences.FONT_TYPE_HURRA)
            }

            R.id.fontTypeJozorFlat -> {
                remindMeSharedPreferences.setFontType(RemindMeSharedPreferences.FONT_TYPE_JOZOR_FLAT)
            }

            R.id.fontTypeKhalid -> {
                // This label is highlighted at once. When the type observer reports the change,
                // colorType repaints all four labels.
                findViewById<TextView>(R.id.fontTypeKhalid)
                        .setTextColor(
                                getColor(context,
                                        R.color.colorPrimaryDark))
                remindMeSharedPreferences.setFontType(RemindMeSharedPreferences.FONT_TYPE_KHALID)
            }

        }
    }

    /**
     * Resets all four labels to the secondary color, then highlights only the one matching
     * fontType; a value matching none of the four constants leaves every label unhighlighted.
     */
    private fun colorType(fontType: Int) {
        findViewById<TextView>(R.id.fontTypeDefault)
                .setTextColor(getColor(context, R.color.textColorSecondary))
        findViewById<TextView>(R.id.fontTypeHurra)
                .setTextColor(getColor(context, R.color.textColorSecondary))
        findViewById<TextView>(R.id.fontTypeJozorFlat)
                .setTextColor(getColor(context,
                        R.color.textColorSecondary))
        findViewById<TextView>(R.id.fontTypeKhalid)
                .setTextColor(getColor(context,
                        R.color.textColorSecondary))

        if (fontType == RemindMeSharedPreferences.FONT_TYPE_DEFAULT) {
            findViewById<TextView>(R.id.fontTypeDefault)
                    .setTextColor(
                            getColor(context,
                                    R.color.colorPrimaryDark))
        } else if (fontType == RemindMeSharedPreferences.FONT_TYPE_HURRA) {
            findViewById<TextView>(R.id.fontTypeHurra)
                    .setTextColor(
                            getColor(context,
                                    R.color.colorPrimaryDark))
        } else if (fontType == RemindMeSharedPreferences.FONT_TYPE_JOZOR_FLAT) {
            findViewById<TextView>(R.id.fontTypeJozorFlat)
                    .setTextColor(
                            getColor(context,
                                    R.color.colorPrimaryDark))
        } else if (fontType == RemindMeSharedPreferences.FONT_TYPE_KHALID) {
            findViewById<TextView>(R.id.fontTypeKhalid)
                    .setTextColor(
                            getColor(context,
                                    R.color.colorPrimaryDark))
        }


    }

    /**
     * Receives updates from the font-size observable. The non-null assertion means a null value
     * from it would throw.
     */
    override fun onChanged(t: Int?) {
        fontSize = t!!
        updateFontSize()
    }

    private fun updateFontSize() {
        findViewById<TextView>(R.id.preview).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
    }

    private fun updateFontColor() {
        updateTextColor(context, findViewById(R.id.preview), fontColor)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The three color boxes behave like a radio group, since checking one clears the other
        // two. Unchecking calls do nothing for colors, so tapping the checked box leaves no box
        // checked and the stored color unchanged.
        if (isChecked) {
            when (buttonView!!.id) {
                R.id.btnColorBlue -> {
                    remindMeSharedPreferences.setFontColor(RemindMeSharedPreferences.FONT_COLOR_BLUE)
                    findViewById<CheckBox>(R.id.btnColorGray).isChecked = false
                    findViewById<CheckBox>(R.id.btnColorBrown).isChecked = false
                }
                R.id.btnColorBrown -> {
                    remindMeSharedPreferences.setFontColor(RemindMeSharedPreferences.FONT_COLOR_BROWN)
                    findViewById<CheckBox>(R.id.btnColorGray).isChecked = false
                    findViewById<CheckBox>(R.id.btnColorBlue).isChecked = false
                }
                R.id.btnColorGray -> {
                    remindMeSharedPreferences.setFontColor(RemindMeSharedPreferences.FONT_COLOR_GRAY)
                    findViewById<CheckBox>(R.id.btnColorBrown).isChecked = false
                    findViewById<CheckBox>(R.id.btnColorBlue).isChecked = false
                }
            }
        }

        // This check runs for both checked and unchecked states, so turning the switch off is
        // stored too.
        if (buttonView!!.id == R.id.showTashkeelSwith) {
            remindMeSharedPreferences.setTashkeel(isChecked)
        }
    }

}
