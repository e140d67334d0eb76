package com.tordatec.baselib.utils

import android.content.Context
import android.content.pm.ApplicationInfo

/** What the running build is: debuggable, alpha, its version code. */
object EnvUtils {
    fun isDebug(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun getPackageName(context: Context): String = context.packageName

    @Suppress("DEPRECATION")
    fun versionCode(context: Context) = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** An alpha build carries "alpha" in its version name; it shows it and never offers updates. */
    fun isAlpha(context: Context) =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName?.contains("alpha") == true

    /** True where the update check is skipped at start: alpha builds. */
    fun check(context: Context) = isAlpha(context)
}
