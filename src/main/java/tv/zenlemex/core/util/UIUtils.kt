/*
 * Looks up string resources through the stored application context, so AppContextUtils.init must
 * run first.
 */
package tv.zenlemex.core.util

object UIUtils {
    fun getString(resId: Int): String = AppContextUtils.getContext().getString(resId)
}
