/*
 * Collects a dhikr text and a repetition count from two text fields, checks them when the create
 * button is clicked, and stores a new Tasbeeh through CreateTasbeehViewModel before closing.
 * onCreate must run first, since it gets the view model, applies the saved language, inflates the
 * layout and only then registers the click listener.
 */
package com.brisalor.DhikrReminder.view.create_tasbeeh

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.entities.Tasbeeh
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.brisalor.DhikrReminder.view.FullScreenActivity
import java.util.Locale

class CreateTasbeehActivity : FullScreenActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        val thikrStr = findViewById<EditText>(R.id.etxtThikr).text.toString()
        // An empty text stops here with a message, so the count field is parsed only once a text
        // is present.
        if (thikrStr.isEmpty()) {
            Toast.makeText(this, R.string.invalid_thikr, Toast.LENGTH_LONG).show()
            return
        }
        try {
            // toInt throws NumberFormatException for empty or non-numeric input, or for a value
            // outside Int range, and the catch below turns that into the invalid-count message.
            val count = findViewById<EditText>(R.id.etxtCount).text.toString().toInt()
            // A zero count is reported the same way as an unparsable one
            if (count == 0) throw NumberFormatException()
            viewModel.insert(Tasbeeh(null, thikrStr, count, 0))
            Toast.makeText(this, R.string.created_successfully, Toast.LENGTH_LONG).show()
            finish()
        } catch (ex: NumberFormatException) {
            Toast.makeText(this, R.string.invalid_count, Toast.LENGTH_LONG).show()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CreateTasbeehViewModel::class.java)
        val savedLocale = Locale(viewModel.lang)
        // The language is applied before setContentView, so the layout is inflated only after any
        // change updateLanguage makes.
        if (savedLocale != Locale.getDefault()) {
            updateLanguage(this, viewModel.lang)
        }
        setContentView(R.layout.activity_create_tasbeeh)
        setTitle(R.string.app_name)
        findViewById<Button>(R.id.btnCreateTasbeeh).setOnClickListener(this)
    }


    private lateinit var viewModel: CreateTasbeehViewModel

}
