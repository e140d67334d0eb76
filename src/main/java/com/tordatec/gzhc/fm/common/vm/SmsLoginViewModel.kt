/*
 * Drives the SMS login screen. It holds the typed input and two document URLs as observable
 * fields, and forwards taps to the SmsLoginFragment, which does the actual code sending and login.
 * Each tap handler first checks ClickGuard, and a too-quick tap only shows the re-click toast
 * through the application context. Using the application context keeps the toast working after the
 * fragment is gone.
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
import com.tordatec.gzhc.fm.common.SmsLoginFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 * Calls go through fragment?., so after onDestroy clears it they do nothing.
 */
class SmsLoginViewModel(private var fragment: SmsLoginFragment?) : BaseViewModel() {
    /**
     * Starts as an empty string rather than null, so bound views read a blank value.
     */
    private val input = ObservableField<String>("")
    private val agreementUrl=ObservableField<String>("https://m.company.example/h5/html/user/agreement")
    private val privacyUrl=ObservableField<String>("https://m.company.example/h5/html/user/privacy-policy")

    /**
     * An owner that is not an SmsLoginFragment sets fragment to null, which turns every handler
     * into a no-op.
     */
    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? SmsLoginFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun getInput(): ObservableField<String> {
        return input
    }

    fun getAgreementUrl():ObservableField<String>{
        return agreementUrl
    }
    fun getPrivacyUrl():ObservableField<String>{
        return privacyUrl
    }

    /**
     * The back image's slot (binding id 1, as on the login and forget-password screens): leaves the
     * page. The send-code text and the submit button reach sendSmsCode and login.
     */
    fun goBack() {
        if(!ClickGuard.isRapidClick()){
            fragment?.popBack()
        }else{
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }


    fun sendSmsCode() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.sendSmsCode()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun login() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.loginWithSmsCode()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    /**
     * Opens the page in BrowserActivity, passing it under the "url" extra. If the fragment is
     * detached, activity is null and nothing starts.
     */
    fun openUrl(url: String) {
        if (!ClickGuard.isRapidClick()) {
            fragment?.activity?.startActivity(
                Intent(fragment?.activity, BrowserActivity::class.java).putExtra("url", url)
            )
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }
}
