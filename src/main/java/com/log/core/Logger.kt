/*
 * Writes debug messages to Android's Log under the fixed tag "Logger".
 */
package com.log.core

import android.util.Log

object Logger {
    fun d(msg: String) {
        Log.d("Logger", msg)
    }
}
