/*
 * Backs the registration screen. It keeps the code, password and referrer inputs as binding
 * observables, holds the agreement and privacy page URLs, and forwards the back, send-code and
 * submit taps to RegisterFragment, which does the checking and the requests. openWebPage opens any
 * given URL in BrowserActivity. Each handler drops rapid repeat taps through ClickGuard and shows
 * the shared repeat-click toast, and after onDestroy the fragment is null, so the handlers do
 * nothing.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.RegisterFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 * 注册界面的 ViewModel
 */
class RegisterViewModel(private var fragment: RegisterFragment?) : BaseViewModel() {

   val verifyCode = ObservableField("")
    val password = ObservableField("")
    val referrerPhone = ObservableField("")
    //    远程协议-注册与用户协议
    val agreementUrl = ObservableField("https://m.portal.example/h5/html/user/agreement")
    val privacyPolicyUrl = ObservableField("https://m.portal.example/h5/html/user/privacy-policy")

    override fun onCreate(owner: LifecycleOwner) {
        // An owner that is not a RegisterFragment leaves fragment null, so every handler becomes a
        // no-op.
        fragment = owner as? RegisterFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    /**
     * The back image's slot (binding id 1, as on the login and forget-password screens): leaves the
     * page.
     */
    fun onBackClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.popBack()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    /**
     * Calls checkPhone on the fragment, which sends the code once the phone is checked.
     */
    fun onSendCodeClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.checkPhone()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    fun onSubmitClick() {
        if (!ClickGuard.isRapidClick()) {
            // The form is checked and sent by the fragment's validateAndLogin; this view model
            // does no validation itself.
            fragment?.validateAndLogin()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    fun openWebPage(url: String) {
        if (!ClickGuard.isRapidClick()) {
            // Without an attached activity, nothing starts and no toast is shown. The address
            // travels to BrowserActivity as the "url" extra.
            fragment?.activity?.let {
                it.startActivity(Intent(fragment?.activity, BrowserActivity::class.java)
                        .putExtra("url", url))
            }
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

}
