/*
 * Three names give the same check; instance hands Java callers the object itself.
 */
package com.tordatec.network.toast

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @JvmField
    val instance = this

    /**
     * True when the active network is connected.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which the comparison turns into false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context) = isConnected(context)

    @JvmStatic
    fun isNetworkConnected(context: Context) = isConnected(context)
}
