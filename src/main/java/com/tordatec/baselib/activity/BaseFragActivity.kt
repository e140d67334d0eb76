/*
 * Same lifecycle as BaseActivity, built on Fragmentation's SupportActivity. onCreate records the
 * activity with ActivityCollector, registers it on EventBus and observes network state, showing a
 * toast on false. onDestroy reverses the first two. getResources resets the configuration to
 * defaults on each call, which keeps the font scale at its default.
 */
package com.tordatec.baselib.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import com.tordatec.baselib.R
import com.tordatec.baselib.utils.ActivityCollector
import com.tordatec.baselib.utils.NetworkStateLiveData
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragActivity : SupportActivity() {

    private val state: NetworkStateLiveData by lazy { NetworkStateLiveData(applicationContext) }
    lateinit var context: Context

    protected abstract fun getLayoutId(): Int

    /**
     * By default this runs Fragmentation's onBackPressedSupport; subclasses may override it.
     */
    open fun handleBackPressed() = onBackPressedSupport()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        ActivityCollector.addActivity(this)

        EventBus.getDefault().register(this)

        state.observe(this, Observer { state -> handleNetworkState(state) })
    }

    private fun handleNetworkState(state: Boolean?) {
        // A null value throws; only false shows the toast.
        if (state == null) throw NullPointerException()
        if (!state) Toast.makeText(
            applicationContext, getString(R.string.no_intenet), Toast.LENGTH_SHORT
        ).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ActivityCollector.finishActivity(this)
    }

    @Subscribe
    open fun onEventArrived(any: Any) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources here runs the reset in getResources before the superclass handles the
        // change.
        if (newConfig == null || newConfig.fontScale != 1f) resources
        super.onConfigurationChanged(newConfig)
    }

    // Resets the configuration to defaults so the system font scale is not applied
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

}
