/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the activity's
 * focused view. With no focused view it does nothing. hideKeyboard makes the same call.
 */
package com.tordatec.baselib.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) = hideSoftInput(activity)
}
