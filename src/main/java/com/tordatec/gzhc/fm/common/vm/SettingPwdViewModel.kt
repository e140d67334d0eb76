/*
 * Backs the set-password screen. The finish tap hands validation and submission to
 * SetttingPwdFragment. The other three taps leave the page: one pops back to the login page, one
 * pops a single level, and one returns to MainFragment with a reminder toast. Unlike the other
 * screens here, a rapid repeat tap is dropped silently with no toast.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.SetttingPwdFragment
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.network.toast.ToastUtils

/**
 * 设置密码的 ViewModel
 */
class SettingPwdViewModel(private var fragment: SetttingPwdFragment?) : BaseViewModel() {


    override fun onCreate(owner: LifecycleOwner) {
        // An owner that is not a SetttingPwdFragment leaves fragment null, so the navigation calls
        // do nothing.
        fragment = owner as? SetttingPwdFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onFinishClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.validateAndSubmit()
        }
    }

    fun onGoToLoginClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.popTo(LoginFragment::class.java, false)
        }
    }

    fun onCancelClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.pop()
        }

    }

    fun onGoHomeClick() {
        if (!ClickGuard.isRapidClick()) {
            // Only the home path shows a toast, and the toast appears even when fragment is null
            // and the pop does nothing.
            ToastUtils.show(FmApp.getInstance(), "请之后在设置中设置登录密码")
            fragment?.popTo(MainFragment::class.java, false)
        }
    }
}
