/*
 * Serves as the app-wide network entry point: init binds DefaultNetworkEngine to the application
 * and a default RequestOption, and callers reach that engine through getEngine, client or
 * newEngine, which return null until init runs.
 */
package com.tordatec.network

import android.app.Application
import com.tordatec.network.impl.DefaultNetworkEngine
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

object NetworkClient {
    private var application: Application? = null
    private val defaultEngine: DefaultNetworkEngine = DefaultNetworkEngine
    /**
     * Renames the JVM getter so it does not clash with the explicit getEngine() function.
     */
    @get:JvmName("currentEngine")
    var engine: NetworkEngine? = null
        private set
    private val engineMap = HashMap<String, NetworkEngine>()

    fun init(context: Application, networkOption: RequestOption) {
        engine = defaultEngine
        application = context
        engine!!.init(application!!, networkOption)
        Logger.addLogAdapter(AndroidLogAdapter())
    }

    fun getEngine(): NetworkEngine? {
        return engine
    }

    // The other names the screens use for this object and its engine
    @JvmField val instance = this
    fun getInstance() = this
    val client get() = engine
    fun newEngine() = engine
}
