/*
 * Wraps the default SharedPreferences to read and write the app's settings: display options,
 * reminder rate and mode, the enable flag, language, a counter and a few flags. The setters for
 * font size, color, type, tashkeel and the counter also post the new value to a LiveData, which
 * observers reach through the observe methods. Those LiveData objects hold nothing until a setter
 * runs, so an observer needs the matching getter for the current value. getInstance shares one
 * wrapper across callers.
 */
package com.brisalor.DhikrReminder.data

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class RemindMeSharedPreferences(
        private var context: Context) {
    private val sharedPreferences: SharedPreferences
    private val DEFAULT_FONT_SIZE = 16
    private val DEFAULT_FONT_COLOR = FONT_COLOR_GRAY
    private val DEFAULT_FONT_TYPE = FONT_TYPE_DEFAULT
    /**
     * These holders are fed only by their setters, never by the getters or at construction, so
     * they start empty.
     */
    private val fontSizeLiveData = MutableLiveData<Int>()
    private val fontColorLiveData = MutableLiveData<Int>()
    private val fontTypeLiveData = MutableLiveData<Int>()
    private val tashkeelLiveData = MutableLiveData<Boolean>()
    private val statsLiveData = MutableLiveData<Int>()
    /**
     * Keys for the stored values; renaming one leaves values saved under the old key unread, and
     * the getter falls back to its default.
     */
    private val FONT_SIZE_KEY = "font_size"
    private val FONT_COLOR_KEY = "font_color"
    private val FONT_TYPE_KEY = "font_type"
    private val TASHKEEL_KEY = "tashkeel"
    private val SHOW_BATTERY_KEY = "show_battery"
    private val ENABLE_KEY = "enable_tathkeer"
    private val RATE_KEY = "rate_n"
    private val MODE_KEY = "mode"
    private val STATS_KEY = "stats"
    private val LANGUAGE_KEY = "lang"
    private val SHOW_INTRO_KEY = "show_intro"
    private val PURCHASED_KEY = "purchased"


    init {
        // Uses the default preferences file of the given context's package.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
    }

    fun setFontSize(fontSize: Int) {
        // apply() updates the in-memory map at once and writes to disk later, so getFontSize
        // returns the new value right away. postValue hands the value to observers on the main
        // thread, from any calling thread.
        sharedPreferences.edit().putInt(FONT_SIZE_KEY, fontSize).apply()
        fontSizeLiveData.postValue(fontSize)
    }

    fun getFontSize(): Int {
        return sharedPreferences.getInt(FONT_SIZE_KEY, DEFAULT_FONT_SIZE)
    }

    fun observeFontSize(): MutableLiveData<Int> {
        return fontSizeLiveData
    }

    fun setFontColor(fontColor: Int) {
        sharedPreferences.edit().putInt(FONT_COLOR_KEY, fontColor).apply()
        fontColorLiveData.postValue(fontColor)
    }

    fun getFontColor(): Int {
        return sharedPreferences.getInt(FONT_COLOR_KEY, DEFAULT_FONT_COLOR)
    }

    fun observeFontColor(): MutableLiveData<Int> {
        return fontColorLiveData
    }

    fun setFontType(fontType: Int) {
        sharedPreferences.edit().putInt(FONT_TYPE_KEY, fontType).apply()
        fontTypeLiveData.postValue(fontType)
    }

    fun getFontType(): Int {
        return sharedPreferences.getInt(FONT_TYPE_KEY, DEFAULT_FONT_TYPE)
    }

    fun observeFontType(): MutableLiveData<Int> {
        return fontTypeLiveData
    }

    fun setTashkeel(enable: Boolean) {
        sharedPreferences.edit().putBoolean(TASHKEEL_KEY, enable).apply()
        tashkeelLiveData.postValue(enable)
    }

    fun getTashkeel(): Boolean {
        // Tashkeel counts as on until it is explicitly set to false.
        return sharedPreferences.getBoolean(TASHKEEL_KEY, true)
    }

    fun observeTashkeel(): MutableLiveData<Boolean> {
        return tashkeelLiveData
    }

    fun setRate(period: Int) {
        sharedPreferences.edit().putInt(RATE_KEY, period).apply()
    }

    fun setMode(mode: Int) {
        sharedPreferences.edit().putInt(MODE_KEY, mode).apply()
    }

    fun setShowBattery(show: Boolean) {
        sharedPreferences.edit().putBoolean(SHOW_BATTERY_KEY, show).apply()
    }

    fun getRate(): Int {
        // Returns DEFAULT_PERIOD (15) when no rate has been stored.
        return sharedPreferences.getInt(RATE_KEY, DEFAULT_PERIOD)
    }

    fun getMode(): Int {
        // Returns MODE_SOUND (1) when no mode has been stored.
        return sharedPreferences.getInt(MODE_KEY, DEFAULT_MODE)
    }

    fun setEnabled(enable: Boolean) {
        sharedPreferences.edit().putBoolean(ENABLE_KEY, enable).apply()
    }

    fun isEnabled(): Boolean {
        // Reminders count as enabled until setEnabled(false) is stored.
        return sharedPreferences.getBoolean(ENABLE_KEY, true)
    }

    fun showBattery(): Boolean {
        return sharedPreferences.getBoolean(SHOW_BATTERY_KEY, true)
    }

    /**
     * Not backed by a LiveData, so a change here reaches no observer; it reads "en" while unset.
     */
    var lang: String
        get() {
            return sharedPreferences.getString(LANGUAGE_KEY, LANGUAGE_EN)
        }
        set(lang) {
            sharedPreferences.edit().putString(LANGUAGE_KEY, lang).apply()
        }

    /**
     * Reads the current count and stores one more, e.g. 4 becomes 5. The second getStats() sees 5
     * through apply's in-memory update, so observers get the new total.
     */
    fun increaseStats() {
        sharedPreferences.edit().putInt(STATS_KEY, getStats() + 1).apply()
        statsLiveData.postValue(getStats())
    }

    fun getStats(): Int {
        return sharedPreferences.getInt(STATS_KEY, 0)
    }

    fun observeStats(): MutableLiveData<Int> {
        return statsLiveData
    }

    /**
     * Both the stored counter and observers go to zero.
     */
    fun resetStats() {
        sharedPreferences.edit().putInt(STATS_KEY, 0).apply()
        statsLiveData.postValue(0)
    }

    fun showIntro(): Boolean {
        return sharedPreferences.getBoolean(SHOW_INTRO_KEY, true)
    }

    fun setShowIntro(show: Boolean) {
        sharedPreferences.edit().putBoolean(SHOW_INTRO_KEY, show).apply()
    }

    fun getPurchased(): Boolean {
        // Reads false until setPurchased(true) has been stored.
        return sharedPreferences.getBoolean(PURCHASED_KEY, false)
    }

    fun setPurchased(purchased: Boolean) {
        sharedPreferences.edit().putBoolean(PURCHASED_KEY, purchased).apply()
    }

    /**
     * Mode codes run 0 to 3 and font color codes start at 1, so the gray default stored for color
     * is 1.
     */
    companion object {
        val DEFAULT_PERIOD: Int = 15
        val MODE_SMART = 0
        val MODE_SOUND = 1
        val MODE_DIS = 2
        val MODE_NOTIF = 3
        val DEFAULT_MODE = MODE_SOUND
        val FONT_TYPE_DEFAULT = 0
        val FONT_TYPE_HURRA = 1
        val FONT_TYPE_JOZOR_FLAT = 2
        val FONT_TYPE_KHALID = 3
        val FONT_COLOR_GRAY = 1
        val FONT_COLOR_BROWN = 2
        val FONT_COLOR_BLUE = 3
        val LANGUAGE_AR = "ar"
        val LANGUAGE_EN = "en"

        private var instance: RemindMeSharedPreferences? = null

        /**
         * The first caller's context is kept for the life of the process; contexts passed on later
         * calls are ignored.
         */
        fun getInstance(context: Context): RemindMeSharedPreferences {
            if (instance == null) {
                instance = RemindMeSharedPreferences(context)
            }
            return instance!!
        }
    }
}
