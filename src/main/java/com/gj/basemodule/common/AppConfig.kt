/*
 * Holds one process-wide flag in a singleton; tests set it and reset it after each run.
 */
package com.gj.basemodule.common

class AppConfig private constructor() {
    /** The app-review mode: only the message tab and no greeting. */
    var isCheckMode = false

    companion object {
        private val instance = AppConfig()
        fun getInstance() = instance
    }
}
