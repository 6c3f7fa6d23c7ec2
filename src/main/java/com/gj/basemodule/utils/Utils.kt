/*
 * Detects fast repeated clicks app-wide through one shared timestamp.
 */
package com.gj.basemodule.utils

import android.os.SystemClock

object Utils {
    private const val INTERVAL = 500L
    // so that the first click is never taken for a double one
    private var lastClickTime = -INTERVAL

    /** True for a click that comes within INTERVAL ms of the one before it. */
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < INTERVAL
        // The timestamp is updated even on a fast click, so taps at 1000, 1300 and 1700 ms give
        // false, true, true.
        lastClickTime = now
        return fast
    }
}
