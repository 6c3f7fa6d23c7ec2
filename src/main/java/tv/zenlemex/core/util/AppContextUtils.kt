/*
 * A process-wide holder of the application context, set once by App.
 */
package tv.zenlemex.core.util

import android.content.Context

object AppContextUtils {
    private lateinit var context: Context

    /** The application hands its context here at start. */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Throws UninitializedPropertyAccessException if it is called before init.
     */
    fun getContext(): Context = context
}
