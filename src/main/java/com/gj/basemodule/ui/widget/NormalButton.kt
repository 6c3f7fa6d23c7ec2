/*
 * A Button that can drop clicks that come too soon after the last one it took, timed on the
 * elapsed-realtime clock, which keeps counting through deep sleep.
 */
package com.gj.basemodule.ui.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Button

class NormalButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    private var repeatTime = 0
    private var lastClickTime: Long? = null

    /** Ignores a click within ms of the last one taken; 0 or less turns that off. */
    fun setRepeatTime(ms: Int) {
        repeatTime = ms
    }

    override fun performClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Only a click that is taken moves the window. With 500 ms, clicks at 1000, 1300 and 1600
        // are taken, dropped and taken. The first click is always taken.
        lastClickTime?.let { if (repeatTime > 0 && now - it < repeatTime) return false }
        lastClickTime = now
        return super.performClick()
    }
}
