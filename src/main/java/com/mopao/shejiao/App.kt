/*
 * Hands the context to AppContextUtils at start, before any getContext call can work.
 */
package com.mopao.shejiao

import android.app.Application
import tv.zenlemex.core.util.AppContextUtils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextUtils.init(this)
    }
}
