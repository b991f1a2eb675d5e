/*
 * Helpers shared across the app: stripping Arabic vowel marks, checking and requesting the
 * draw-over-other-apps and battery-optimization permissions, resolving colours through the support
 * library, and switching the app's locale. Both permission checks return true below API level 23
 * (M), where these runtime settings do not exist.
 */
package com.brisalor.DhikrReminder.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.support.v4.content.ContextCompat
import java.util.Locale

// Strips Arabic diacritics (fatha, fathatan, damma, kasra, kasratan, sukun)
fun removeTashkeel(text: String) : String {
    // Other marks, such as shadda, are left in place.
    val pattern = "[\u064e\u064b\u064f\u0650\u064d\u0652]".toRegex()
    return pattern.replace(text, "")
}

fun canDrawOverApps(context: Context): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}

fun openDrawOverApps(context: Context) {
    context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
}

fun Context.batteryOptimizationIgnored(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(packageName)
}

fun getColor(context: Context, id: Int): Int {
    return ContextCompat.getColor(context, id)
}

/**
 * Sets both the process-wide default locale and this context's resource configuration, so later
 * string lookups through these resources use lang.
 */
fun updateLanguage(context: Context, lang: String) {
    val locale = Locale(lang)
    Locale.setDefault(locale)
    val config = Configuration()
    config.locale = locale
    context.resources.updateConfiguration(config, null)
}
