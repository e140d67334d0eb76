/*
 * Backs the security settings screen. Both click handlers open VerifyFragment and differ only in
 * the number they pass: 6 for the login password and 5 for the pay password. On a rapid repeat
 * tap, each shows a toast instead of opening the page.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.SafeSettingFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.network.toast.ToastUtils

/**
 * 安全设置的 ViewModel
 */
class SafeSettingViewModel(private var fragment: SafeSettingFragment?) : BaseViewModel() {

    override fun onCreate(owner: LifecycleOwner) {
        // An owner that is not a SafeSettingFragment leaves fragment null, so both handlers do
        // nothing.
        fragment = owner as? SafeSettingFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

        fragment = null
    }

    /**
     * 修改登录密码的点击
     */
    fun onChangeLoginPwdClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(VerifyFragment().newInstance(6))
        } else {
            ToastUtils.show(FmApp.getInstance(), "请勿重复点击")
        }

    }

    /**
     * 修改支付密码的点击
     */
    fun onChangePayPwdClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(VerifyFragment().newInstance(5))
        } else {
            ToastUtils.show(FmApp.getInstance(), "请勿重复点击")
        }
    }

}
