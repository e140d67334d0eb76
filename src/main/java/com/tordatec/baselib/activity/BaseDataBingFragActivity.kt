/*
 * Data-binding variant of BaseFragActivity. After the base onCreate it sets the content view from
 * getLayoutId through DataBindingUtil, and onDestroy unbinds it. The binding is private, so only
 * this class reaches it.
 */
package com.tordatec.baselib.activity

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle

abstract class BaseDataBingFragActivity<V : ViewDataBinding?> : BaseFragActivity() {
    private var binding: V? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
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
