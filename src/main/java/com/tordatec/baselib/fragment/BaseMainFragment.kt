/*
 * Root-screen fragment that makes back require two presses to exit and reapplies the white,
 * light-mode status bar on each show.
 */
package com.tordatec.baselib.fragment

import android.databinding.ViewDataBinding
import android.support.v4.content.res.ResourcesCompat
import com.tordatec.baselib.R
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class BaseMainFragment<V : ViewDataBinding?> : BaseFFragment<V>() {
    companion object
    private var lastBackPressTime: Long = 0

    // A second back press within two seconds finishes the activity
    override fun onBackPressedSupport(): Boolean {
        // lastBackPressTime starts at 0, so the first press only shows the toast. A press at 10000
        // ms followed by one at 11500 ms gives 1500 < 2000 and finishes the activity; a second
        // press at 12500 ms would give 2500 and start the wait again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            _mActivity.finish()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.showToast(_mActivity, R.string.press_again_exit)
        }
        // Returning true marks the press as handled, so Fragmentation does not pop this fragment.
        return true
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setStatusBarColor(
            _mActivity,
            ResourcesCompat.getColor(_mActivity.resources, android.R.color.white, null)
        )
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity)
    }

}
