/*
 * Converts dp to pixels as dp times the display density plus 0.5, truncated to Int, so 10 dp at
 * density 2.75 gives 28 px. dip2px, dpToPx and dip2pxByCache all return the same value, and
 * nothing is cached.
 */
package com.tordatec.baselib.utils

import android.content.Context

/** dp to px on the screen's density; read as DensityUtils.x, DensityUtils.instance.x or getInstance().x. */
class DensityUtils {
    companion object {
        @JvmField
        val instance = this

        fun getInstance() = this

        fun dp2px(context: Context, dp: Number) = (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()
        fun dip2px(context: Context, dp: Number) = dp2px(context, dp)
        fun dpToPx(context: Context, dp: Number) = dp2px(context, dp)
        fun dip2pxByCache(context: Context, dp: Number) = dp2px(context, dp)

        fun getScreenWidthByCache(context: Context) = context.resources.displayMetrics.widthPixels
    }
}
