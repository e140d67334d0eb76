/*
 * Lifecycle view model that keeps a nullable reference to its ButterFlyFragment. It does nothing
 * on create or resume and only drops the reference on destroy.
 */
package com.tordatec.gzhc.fm.main.vm

import android.arch.lifecycle.LifecycleOwner
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.main.ButterFlyFragment

class ButterFlyViewModel(fly: ButterFlyFragment?) : BaseViewModel() {
    private var fragment: ButterFlyFragment? = fly

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        // 释放对页面的引用
        fragment = null
    }
}
