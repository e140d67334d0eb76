/*
 * Adds data binding to BaseActivity. After the base onCreate it sets the content view through
 * DataBindingUtil from the subclass's layout id, then makes the status bar white in light mode.
 * onDestroy unbinds and clears the binding, so it is null before onCreate and after onDestroy.
 */
package com.tordatec.baselib.activity

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import com.tordatec.baselib.app.BaseApplication
import com.tordatec.baselib.utils.StatusBarUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class BaseDataBingActivity<V : ViewDataBinding?> : BaseActivity() {
    /**
     * Renames the property getter on the JVM so it does not clash with the explicit getBinding()
     * below.
     */
    @get:JvmName("bindingOrNull")
    var binding: V? = null
        private set

    fun getBinding(): V? {
        return binding
    }

    // The other names the screens use for the binding
    val mBinding get() = binding
    val state get() = binding
    val state2 get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        StatusBarUtils.setStatusBarColor(
            this, ResourcesCompat.getColor(
                BaseApplication.instance.resources, android.R.color.white, null
            )
        )
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding != null) {
            binding!!.unbind()
            binding = null
        }
    }

    protected abstract override fun getLayoutId(): Int

}
