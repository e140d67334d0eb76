/*
 * Every public method funnels into the text form of show, so the shared field current holds the
 * last toast made and each new one cancels it first. instance, toast and getInstance all return
 * the object itself for Java callers. The warning, error, info and other text names show short
 * toasts; showLong and showLongToast show long ones.
 */
package com.tordatec.network.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * One toast at a time: a new message replaces the one on screen. The many names below are the
 * forms the callers use; all end in show.
 */
object ToastUtils {
    @JvmField
    val instance = this

    @JvmField
    val toast = this

    private var current: Toast? = null

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, msg: CharSequence?, long: Boolean = false) {
        // Cancelling first hides a toast still on screen, so a new message never waits in line
        // behind it.
        current?.cancel()
        // The application context keeps the toast from holding an activity; like any Toast, it
        // must be made on a thread with a Looper, usually the main one.
        current = Toast.makeText(
            context.applicationContext, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).apply { show() }
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, @StringRes res: Int, long: Boolean = false) =
        show(context, context.getString(res), long)

    @JvmStatic @JvmOverloads fun showToast(context: Context, msg: CharSequence?, long: Boolean = false) = show(context, msg, long)
    @JvmStatic @JvmOverloads fun showToast(context: Context, @StringRes res: Int, long: Boolean = false) = show(context, res, long)
    @JvmStatic fun showShort(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showLong(context: Context, msg: CharSequence?) = show(context, msg, true)
    @JvmStatic fun showLongToast(context: Context, msg: CharSequence?) = show(context, msg, true)
    @JvmStatic fun showWarning(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showWarningToast(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showError(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showErrorToast(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showMessage(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showInfo(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showTip(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showAlert(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showOnce(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun showText(context: Context, msg: CharSequence?) = show(context, msg)
    @JvmStatic fun operationToast(context: Context, msg: CharSequence?) = show(context, msg)
    /**
     * These resource forms have no default for long, so every caller passes it.
     */
    @JvmStatic fun showRes(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showToastRes(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showResource(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showResToast(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showResMessage(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showMessageRes(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
    @JvmStatic fun showTextRes(context: Context, @StringRes res: Int, long: Boolean) = show(context, res, long)
}
