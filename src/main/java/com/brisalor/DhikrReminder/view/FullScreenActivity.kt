/*
 * Activity base that lets its window lay out past the screen limits, plus a helper that swaps a
 * fragment into a container.
 */
package com.brisalor.DhikrReminder.view

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

abstract class FullScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Set before super.onCreate so the flag is in place before subclasses inflate their
            // content.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        super.onCreate(savedInstanceState)
    }

    companion object {

        fun addFragment(fragment: Fragment, fragmentManager: FragmentManager, id: Int, tag: String) {
            val transaction = fragmentManager.beginTransaction()
            // replace removes any fragment already in container id before adding this one under
            // tag.
            transaction.replace(id, fragment, tag)
            transaction.commit()
        }
    }
}
