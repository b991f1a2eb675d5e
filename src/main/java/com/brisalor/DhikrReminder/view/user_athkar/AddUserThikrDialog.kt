/*
 * Shows a title-less dialog that collects one text entry and passes it to the caller's onNewThikr
 * callback. The dialog itself saves nothing. onCreate inflates the layout, binds the field and the
 * button, and installs the click validation.
 */
package com.brisalor.DhikrReminder.view.user_athkar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.brisalor.DhikrReminder.R

class AddUserThikrDialog(context: Context, onNewThikr: (String) -> Unit) : Dialog(context) {
    internal var context: Context = context
    var onNewThikr: (String) -> Unit = onNewThikr

    lateinit var txtAddThikr: EditText
    lateinit var btnSaveThikr: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.add_user_thikr_dialog)
        txtAddThikr = findViewById(R.id.txtAddThikr)
        btnSaveThikr = findViewById(R.id.btnSaveThikr)
        btnSaveThikr.setOnClickListener {
            // Empty input is rejected first, then anything of 140 characters or more. So 139
            // characters is the longest entry that reaches onNewThikr.
            if (txtAddThikr.text.toString().isEmpty())
                Toast.makeText(context, context.resources.getString(R.string.cannotBrEmpty),
                    Toast.LENGTH_LONG).show()
            else if (txtAddThikr.text.toString().length >= 140)
                Toast.makeText(context, context.resources.getString(R.string.tooLong),
                        Toast.LENGTH_LONG).show()
            else {
                onNewThikr(txtAddThikr.text.toString()) // insertion handled by calling activity
                dismiss()
            }
        }

    }

}
