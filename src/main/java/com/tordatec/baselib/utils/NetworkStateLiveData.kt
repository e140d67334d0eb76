/*
 * Publishes network availability as LiveData: a connectivity broadcast receiver is registered only
 * while observers are active, and each broadcast sets the value from
 * NetworkUtils.isNetworkAvailable.
 */
package com.tordatec.baselib.utils

import android.arch.lifecycle.LiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.tordatec.network.toast.NetworkUtils

class NetworkStateLiveData(val context: Context) : LiveData<Boolean>() {

    private val receiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Setting value needs the main thread, where a receiver registered without a handler
            // runs.
            value = NetworkUtils.isNetworkAvailable(this@NetworkStateLiveData.context)
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Pairs with onActive, so the receiver is never left registered without active observers.
        context.unregisterReceiver(receiver)
    }

    override fun onActive() {
        super.onActive()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, filter)
    }
}
