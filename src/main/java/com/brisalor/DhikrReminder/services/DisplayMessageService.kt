package com.brisalor.DhikrReminder.services

import android.animation.Animator
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.brisalor.DhikrReminder.R

class DisplayMessageService: Service(){

    companion object {
        val THIKR_EXTRA_KEY = "thikr"
    }

    lateinit var thikr: String

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Throws if the starting intent has no thikr extra; the service is not restarted without
        // one (START_NOT_STICKY below).
        thikr = intent?.getStringExtra(THIKR_EXTRA_KEY)!!

        val inflaterLayout = LayoutInflater.from(this)
        val vg = inflaterLayout.inflate(R.layout.custom_toast, null, false)
        val toastView: TextView = vg.findViewById(R.id.toastText)
        toastView.text = thikr

        // API 26 and above require TYPE_APPLICATION_OVERLAY for overlay windows; below it,
        // TYPE_PHONE is the overlay that takes the tap.
        // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath.
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
            else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )

        layoutParams.gravity = Gravity.START

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.addView(vg, layoutParams)

        // Run animations.
        vg.alpha = 0.0f
        // Starts fully transparent and fades in over 500 ms.
        vg.animate().alpha(1.0f).setDuration(500).start()

        val handler = Handler()
        val timeout = Runnable { remove(vg, startId) }

        // A tap dismisses the message early and cancels the timeout.
        vg.setOnClickListener {
            handler.removeCallbacks(timeout)
            remove(vg, startId)
        }

        // Otherwise the message is dismissed 3500 ms after posting, counting the fade-in.
        handler.postDelayed(
            timeout,
            3500 // value in milliseconds
        )
        return START_NOT_STICKY
    }

    /**
     * Taps are ignored from here on, so the view is removed once. The service stops when the
     * message of its latest start is gone.
     */
    fun remove(vg:View, startId: Int) {
        vg.setOnClickListener(null)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        vg.animate().alpha(0.0f).setDuration(500).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The view is detached only once the 500 ms fade-out has finished.
                windowManager.removeView(vg)
                stopSelf(startId)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }
}
