package com.tordatec.baselib.utils

import android.app.Activity
import android.graphics.Color
import android.support.annotation.ColorInt

object StatusBarUtils {
    /**
     * Paints the status bar; alpha (0-255) darkens the colour toward black, 0 keeps it as is.
     */
    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int, alpha: Int = 0) {
        val a = 1 - alpha / 255f
        activity.window.statusBarColor = Color.argb(
            255, (Color.red(color) * a + 0.5).toInt(), (Color.green(color) * a + 0.5).toInt(),
            (Color.blue(color) * a + 0.5).toInt()
        )
    }

    @JvmStatic
    fun setColor(activity: Activity, @ColorInt color: Int) = setStatusBarColor(activity, color)
}
