/*
 * Helpers that style text views from the stored font preferences and show a short overlay message.
 * showMessage inflates a layout, adds it to the WindowManager as a non-focusable overlay, fades it
 * in and schedules remove after 3.5 seconds; a tap removes it earlier and cancels the scheduled
 * removal. remove fades the view out and only then detaches it, so it must be given a view that
 * showMessage attached.
 */
package com.brisalor.DhikrReminder.utils

import android.animation.Animator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.brisalor.DhikrReminder.R
import com.brisalor.DhikrReminder.data.RemindMeSharedPreferences

fun updateTextColor(context: Context, textView: TextView, fontColor: Int) {
    // Any value other than the three listed leaves the current text colour unchanged.
    when (fontColor) {
        RemindMeSharedPreferences.FONT_COLOR_GRAY -> textView.setTextColor(getColor(context, R.color.textColorSecondary))
        RemindMeSharedPreferences.FONT_COLOR_BLUE -> textView.setTextColor(getColor(context, R.color.txtColorBlue))
        RemindMeSharedPreferences.FONT_COLOR_BROWN -> textView.setTextColor(getColor(context, R.color.txtColorBrown))
    }
}

fun setFontType(context: Context, textView: TextView, fontType: Int) {
    // Each custom font is loaded from the app's assets again on every call, and an unknown
    // fontType sets the typeface to null.
    val font = when (fontType) {
        RemindMeSharedPreferences.FONT_TYPE_DEFAULT     -> Typeface.DEFAULT
        RemindMeSharedPreferences.FONT_TYPE_HURRA       -> Typeface.createFromAsset(context.assets, "fonts/alhurra.ttf")
        RemindMeSharedPreferences.FONT_TYPE_JOZOR_FLAT  -> Typeface.createFromAsset(context.assets, "fonts/jozor_flat.ttf")
        RemindMeSharedPreferences.FONT_TYPE_KHALID      -> Typeface.createFromAsset(context.assets, "fonts/khalid.ttf")
        else -> null
    }
    textView.typeface = font
}

 fun showMessage(text: String, context: Context) {
    // Without overlay permission nothing is shown and no removal is scheduled.
    if (!canDrawOverApps(context)) {
        return
    }
    val  view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null, false)
    val msg = view.findViewById<TextView>(R.id.toastText)
    msg.text = text

    val run = Runnable { remove(view, context) }
    // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
    // normally the main thread.
    val handler = Handler()

    val mParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT)

    mParams.gravity = Gravity.START

    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.addView(view, mParams)


    //Animate the view
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(500).start()

    view.setOnClickListener {
        // Cancels the 3500 ms removal so remove is not started a second time for a view that is
        // already being detached.
        handler.removeCallbacks(run)
        remove(view, context)
    }
    handler.postDelayed(run, 3500)
}

 /**
  * Fades the view out over 500 ms, then detaches it. The view must already have been added with
  * addView. Taps are ignored from here on, so a tap during the fade-out doesn't remove it again.
  */
 fun remove(view: View, context: Context) {
    view.setOnClickListener(null)
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    view.animate().alpha(0f).setDuration(500).setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {}

        override fun onAnimationEnd(animator: Animator?) {
            wm.removeView(view)
        }

        override fun onAnimationCancel(animator: Animator?) {}

        override fun onAnimationRepeat(animator: Animator?) {}
    })
}
