/*
 * Lets the user pick a start time and an end time with two TimePickerDialogs, shows each choice
 * formatted in a text view, and on save checks them and passes the four hour and minute values to
 * CreateTimeIntervalViewModel. The chosen values live in the activity's own fields, and startSet
 * and endSet record whether each picker has been confirmed. Save reads the times only after both
 * flags are true. onCreate has to run before any click, because it sets up the view model, the
 * listeners and the formatter that the pickers use.
 */
package com.brisalor.DhikrReminder.view.create_time_interval

import android.app.TimePickerDialog
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.updateLanguage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateTimeIntervalActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CreateTimeIntervalViewModel::class.java)
        val savedLocale = Locale(viewModel.lang)
        if (savedLocale != Locale.getDefault()) {
            updateLanguage(this, viewModel.lang)
        }
        setContentView(R.layout.activity_create_time_interval)
        setTitle(R.string.app_name)
        findViewById<Button>(R.id.btnStart).setOnClickListener(this)
        findViewById<Button>(R.id.btnEnd).setOnClickListener(this)
        findViewById<Button>(R.id.btnSave).setOnClickListener(this)

        // Formats times as 12-hour clock with an AM/PM marker in the app's language; for example,
        // hour 14 and minute 5 become 02:05PM under an English locale, and hour 0 prints as 12.
        dateFormat = SimpleDateFormat("hh:mma", Locale(RemindMeSharedPreferences.getInstance(this).lang))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnStart -> {
                val listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    startH = hourOfDay
                    startM = minute
                    // Only the hour and minute of this Date matter, because they are all the
                    // pattern prints.
                    findViewById<TextView>(R.id.txtStart).text = dateFormat.format(Date(0, 0, 0, hourOfDay, minute))
                    startSet = true
                }
                // The first opening suggests 12:30, and later openings reopen at the last chosen
                // time; false keeps the picker in 12-hour mode.
                val dialog = if (!startSet) TimePickerDialog(this, listener, 12, 30, false)
                else TimePickerDialog(this, listener, startH, startM, false)
                dialog.show()
            }
            R.id.btnEnd -> {
                val listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    endH = hourOfDay
                    endM = minute
                    findViewById<TextView>(R.id.txtEnd).text = dateFormat.format(Date(0, 0, 0, hourOfDay, minute))
                    endSet = true
                }
                val dialog = if (!endSet) TimePickerDialog(this, listener, 12, 30, false)
                else TimePickerDialog(this, listener, endH, endM, false)
                dialog.show()
            }
            R.id.btnSave -> {
                if (!startSet) {
                    Toast.makeText(this, resources.getString(R.string.startTimeNotSet), Toast.LENGTH_SHORT).show()
                } else if (!endSet) {
                    Toast.makeText(this, resources.getString(R.string.endTimeNotSet), Toast.LENGTH_SHORT).show()
                } else if (startH == endH && startM == endM) {
                    Toast.makeText(this, resources.getString(R.string.startEndCannotBeEqual), Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.create(startH, startM, endH, endM)
                    finish()
                }
            }
        }
    }

    lateinit var viewModel: CreateTimeIntervalViewModel
    internal var startH = 0
    internal var startM = 0
    internal var endH = 0
    internal var endM = 0
    internal var startSet = false
    internal var endSet = false
    private lateinit var dateFormat: SimpleDateFormat
}
