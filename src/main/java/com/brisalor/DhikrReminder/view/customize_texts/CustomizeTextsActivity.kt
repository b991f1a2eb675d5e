/*
 * Shows seventeen checkboxes, c1 to c17, bound to stored texts with ids 1 to 17, and saves each
 * toggle through the view model. onCreate gets the model and applies its language if it differs
 * from the current default. It then inflates the layout, fills the boxes, and hides the banner ad
 * or loads it depending on the purchased flag. Boxes are seeded before the listener is attached,
 * and every later change goes through onCheckedChanged, which refuses to let the last checked box
 * be cleared.
 */
package com.brisalor.DhikrReminder.view.customize_texts

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.utils.updateLanguage
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_customize_texts.*
import java.util.Locale

class CustomizeTextsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set first in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var customizeTextModelView: CustomizeTextModelView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same model instance for this activity across configuration
        // changes such as rotation.
        customizeTextModelView = ViewModelProviders.of(this)[CustomizeTextModelView::class.java]

        val lang = customizeTextModelView.lang
        // Locale equality compares language and country, so lang "ar" against a default of ar_SA
        // counts as different and updateLanguage runs.
        if(Locale(lang) != Locale.getDefault())
            updateLanguage(this, lang)

        setContentView(R.layout.activity_customize_texts)

        setTitle(R.string.app_name)

        initialize()


        // GONE removes the banner from the layout entirely, so no space is left for it when
        // purchased is true.
        if (!customizeTextModelView.purchased) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
        else {
            adView.visibility = View.GONE
        }
    }

    /**
     * Checked states are set before any listener is attached, so seeding fires no callback and
     * writes nothing back; each isActive call is a direct read on the calling thread.
     */
    private fun initialize() {
        c1.isChecked = customizeTextModelView.isActive(1)
        c2.isChecked = customizeTextModelView.isActive(2)
        c3.isChecked = customizeTextModelView.isActive(3)
        c4.isChecked = customizeTextModelView.isActive(4)
        c5.isChecked = customizeTextModelView.isActive(5)
        c6.isChecked = customizeTextModelView.isActive(6)
        c7.isChecked = customizeTextModelView.isActive(7)
        c8.isChecked = customizeTextModelView.isActive(8)
        c9.isChecked = customizeTextModelView.isActive(9)
        c10.isChecked = customizeTextModelView.isActive(10)
        c11.isChecked = customizeTextModelView.isActive(11)
        c12.isChecked = customizeTextModelView.isActive(12)
        c13.isChecked = customizeTextModelView.isActive(13)
        c14.isChecked = customizeTextModelView.isActive(14)
        c15.isChecked = customizeTextModelView.isActive(15)
        c16.isChecked = customizeTextModelView.isActive(16)
        c17.isChecked = customizeTextModelView.isActive(17)

        // One listener serves all boxes and tells them apart by view id in onCheckedChanged.
        c1.setOnCheckedChangeListener(this)
        c2.setOnCheckedChangeListener(this)
        c3.setOnCheckedChangeListener(this)
        c4.setOnCheckedChangeListener(this)
        c5.setOnCheckedChangeListener(this)
        c6.setOnCheckedChangeListener(this)
        c7.setOnCheckedChangeListener(this)
        c8.setOnCheckedChangeListener(this)
        c9.setOnCheckedChangeListener(this)
        c10.setOnCheckedChangeListener(this)
        c11.setOnCheckedChangeListener(this)
        c12.setOnCheckedChangeListener(this)
        c13.setOnCheckedChangeListener(this)
        c14.setOnCheckedChangeListener(this)
        c15.setOnCheckedChangeListener(this)
        c16.setOnCheckedChangeListener(this)
        c17.setOnCheckedChangeListener(this)

    }

    /**
     * Called after the box has already taken its new state, so the check below sees that state;
     * e.g. unchecking c5 while it is the only checked box makes all seventeen false.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // At least one text must stay selected
        if(!c1.isChecked && !c2.isChecked && !c3.isChecked && !c4.isChecked && !c5.isChecked && !c6.isChecked && !c7.isChecked
                && !c8.isChecked && !c9.isChecked && !c10.isChecked && !c11.isChecked && !c12.isChecked && !c13.isChecked && !c14.isChecked
                && !c15.isChecked && !c16.isChecked && !c17.isChecked){
            Toast.makeText(this, getString(R.string.must_choose_one), Toast.LENGTH_LONG).show()
            // Re-checking calls this listener again with isChecked true, which writes true for the
            // same id, so the rejected false is never stored.
            compoundButton.isChecked = true
            return
        }
        // Maps each box's view id to the text id of the same number and stores the new state; an
        // id with no branch stores nothing.
        when(compoundButton.id){
            R.id.c1 -> customizeTextModelView.update(1,isChecked)
            R.id.c2 -> customizeTextModelView.update(2,isChecked)
            R.id.c3 -> customizeTextModelView.update(3,isChecked)
            R.id.c4 -> customizeTextModelView.update(4,isChecked)
            R.id.c5 -> customizeTextModelView.update(5,isChecked)
            R.id.c6 -> customizeTextModelView.update(6,isChecked)
            R.id.c7 -> customizeTextModelView.update(7,isChecked)
            R.id.c8 -> customizeTextModelView.update(8,isChecked)
            R.id.c9 -> customizeTextModelView.update(9,isChecked)
            R.id.c10 -> customizeTextModelView.update(10,isChecked)
            R.id.c11 -> customizeTextModelView.update(11,isChecked)
            R.id.c12 -> customizeTextModelView.update(12,isChecked)
            R.id.c13 -> customizeTextModelView.update(13,isChecked)
            R.id.c14 -> customizeTextModelView.update(14,isChecked)
            R.id.c15 -> customizeTextModelView.update(15,isChecked)
            R.id.c16 -> customizeTextModelView.update(16,isChecked)
            R.id.c17 -> customizeTextModelView.update(17,isChecked)
        }
    }
}
