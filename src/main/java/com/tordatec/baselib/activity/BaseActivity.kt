/*
 * Base activity that, in onCreate, records itself with ActivityCollector, registers on the default
 * EventBus and observes a lazily built NetworkStateLiveData, showing a no-network toast on false.
 * onDestroy unregisters from EventBus and hands the activity to ActivityCollector.finishActivity.
 * getResources resets the configuration to defaults on each call, and onConfigurationChanged reads
 * resources when the font scale is not 1 before calling the superclass. Subclasses supply the
 * layout id.
 */
package com.tordatec.baselib.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.tordatec.baselib.R
import com.tordatec.baselib.utils.ActivityCollector
import com.tordatec.baselib.utils.NetworkStateLiveData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    private val state: NetworkStateLiveData by lazy { NetworkStateLiveData(applicationContext) }

    protected abstract fun getLayoutId(): Int

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findView(@IdRes id: Int): T = findViewById<T>(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        ActivityCollector.addActivity(this)

        EventBus.getDefault().register(this)

        state.observe(this, Observer { state ->
            handleNetworkState(state)
        })
    }

    private fun handleNetworkState(state: Boolean?) {
        // A null value throws, true does nothing and false shows the toast.
        if (state == null) throw NullPointerException()
        if (!state)
            Toast.makeText(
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
