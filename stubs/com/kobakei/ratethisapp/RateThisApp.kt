// Stand-in for the RateThisApp library (com.kobakei.ratethisapp), which no registry serves:
// onCreate remembers the install time and counts launches; once both reach the configured
// criteria, showRateDialogIfNeeded shows a dialog whose buttons open the store page or stop asking.
package com.kobakei.ratethisapp

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateThisApp {
    class Config(val criteriaInstallDays: Int, val criteriaLaunchTimes: Int)

    private const val PREFS = "rate_this_app"
    private const val INSTALL_DATE = "install_date"
    private const val LAUNCH_TIMES = "launch_times"
    private const val OPT_OUT = "opt_out"
    private var config = Config(7, 10)

    fun init(config: Config) {
        this.config = config
    }

    fun onCreate(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (!prefs.contains(INSTALL_DATE)) editor.putLong(INSTALL_DATE, System.currentTimeMillis())
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply()
    }

    fun showRateDialogIfNeeded(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val days = (System.currentTimeMillis() - prefs.getLong(INSTALL_DATE, System.currentTimeMillis())) / 86_400_000L
        if (prefs.getBoolean(OPT_OUT, false) || prefs.getInt(LAUNCH_TIMES, 0) < config.criteriaLaunchTimes
                || days < config.criteriaInstallDays) return false
        val stopAsking = { prefs.edit().putBoolean(OPT_OUT, true).apply() }
        AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now") { _, _ ->
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.packageName)))
                    stopAsking()
                }
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks") { _, _ -> stopAsking() }
                .show()
        return true
    }
}
