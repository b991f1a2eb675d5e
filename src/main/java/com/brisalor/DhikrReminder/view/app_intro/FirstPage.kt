/*
 * Shows the language choice as two toggle buttons and highlights the one that matches the stored
 * language. A tap saves the new language, finishes the hosting activity and starts it again with
 * the same intent, so the activity's onCreate applies that language. The background-colour holder
 * methods let the pager read and set this page's colour.
 */
package com.brisalor.DhikrReminder.view.app_intro

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import com.brisalor.DhikrReminder.utils.getColor
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder

class FirstPage : Fragment(), View.OnClickListener, ISlideBackgroundColorHolder {
    lateinit var arabic: Button
    lateinit var en: Button
    lateinit var layoutContainer: View
    lateinit var settings: RemindMeSharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        layoutContainer = inflater.inflate(R.layout.fragment_first_page, container, false)
        // The Arabic button is found by the btnPurchase id, which onClick also matches for Arabic.
        arabic = layoutContainer.findViewById(R.id.btnPurchase)
        en = layoutContainer.findViewById(R.id.btnEn)

        arabic.setOnClickListener(this)
        en.setOnClickListener(this)

        settings = RemindMeSharedPreferences.getInstance(context!!)

        // Any stored value other than LANGUAGE_AR, including an unset one, highlights English.
        if (settings.lang == RemindMeSharedPreferences.LANGUAGE_AR) {
            setAccentBackground(arabic)
            setGreyBackground(en)
        } else {
            setAccentBackground(en)
            setGreyBackground(arabic)
        }
        return layoutContainer
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnEn -> {
                settings.lang = RemindMeSharedPreferences.LANGUAGE_EN
            }
            R.id.btnPurchase -> {
                settings.lang = RemindMeSharedPreferences.LANGUAGE_AR
            }
        }
        // Runs even if the tapped language was already selected, so every tap restarts the intro;
        // if the fragment is detached, both calls do nothing.
        activity?.finish()
        context?.startActivity(activity?.intent)
    }

    fun setAccentBackground(button: Button) {
        button.background = ContextCompat.getDrawable(context!!, R.drawable.toggle_button_on)
        button.setTextColor(getColor(context!!, android.R.color.white))
    }

    fun setGreyBackground(button: Button) {
        button.background = ContextCompat.getDrawable(context!!, R.drawable.toggle_button_off)
        button.setTextColor(getColor(context!!, R.color.textColorSecondary))
    }

    override fun getDefaultBackgroundColor(): Int {
        return getColor(context!!, android.R.color.background_light)
    }

    /**
     * Needs onCreateView to have run first, since layoutContainer is lateinit.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        layoutContainer.setBackgroundColor(backgroundColor)
    }

}
