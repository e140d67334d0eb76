/*
 * Stores itself in instance during onCreate; because instance is lateinit, reading it earlier
 * throws.
 */
package com.tordatec.baselib.app

import android.support.multidex.MultiDexApplication

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
    companion object {
        lateinit var instance: BaseApplication
    }
}
