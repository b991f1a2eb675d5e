package com.brisalor.DhikrReminder

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.arch.lifecycle.ViewModelProvider
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisalor.DhikrReminder.data.RemindMeDatabase
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Each test starts on a fresh install: the singletons that outlive an application (the database,
 * the preferences and the view model factory, which keeps the first application) are dropped.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val settings get() = RemindMeSharedPreferences.getInstance(app)
    val db get() = RemindMeDatabase.getInstance(app).openHelper.writableDatabase

    @Before
    @After
    fun dropSingletons() {
        for ((type, name) in listOf(RemindMeDatabase::class.java to "INSTANCE", RemindMeSharedPreferences::class.java to "instance",
                ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance"))
            type.getDeclaredField(name).apply { isAccessible = true }.also { (it.get(null) as? RemindMeDatabase)?.close() }.set(null, null)
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun idle() = ShadowLooper.idleMainLooper()

    /** Room delivers LiveData from a background thread: idles the main looper until [done]. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!done()) {
            assertTrue("timed out", System.nanoTime() < end)
            Thread.sleep(10)
            idle()
        }
    }

    fun query(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Presses a dialog's button; the dialog hands the click on through the main looper. */
    fun press(dialog: Dialog, which: Int) {
        (if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()
        idle()
    }

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Clicks the view that shows the string [id], as a user taps a labelled button. */
    fun click(root: View, id: Int) = root.all(TextView::class.java).single { it.text == string(id) }.performClick()

    fun <T : View> View.all(type: Class<T>): List<T> = if (this is ViewGroup)
        (0 until childCount).flatMap { getChildAt(it).all(type) } + listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this))
    else listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this))
}
