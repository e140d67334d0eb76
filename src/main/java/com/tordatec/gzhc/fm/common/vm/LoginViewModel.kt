/*
 * Drives the login screen. It keeps the agreement and privacy page addresses as bindable strings
 * and turns each button into either navigation or a login call on LoginFragment. Register, SMS
 * login and forgotten password push new fragments through startFragment, while password, WeChat
 * and Alipay login are handed to the fragment itself, and openUrl shows a page inside
 * BrowserActivity. All handlers pass through ClickGuard and show a re-click toast instead of
 * acting when taps come too fast. The fragment reference is swapped in onCreate and nulled in
 * onDestroy.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.ForgetPwdFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.RegisterFragment
import com.tordatec.gzhc.fm.common.SmsLoginFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 *
 * LoginViewModel LoginFragment 的 ViewModel
 *
 */
class LoginViewModel(login: LoginFragment?) : BaseViewModel() {

    private var fragment: LoginFragment? = login

    val agreementUrl = ObservableField<String>("https://m.app.example/h5/html/user/agreement")

    val privacyUrl = ObservableField<String>("https://m.app.example/h5/html/user/privacy-policy")

    fun onClickBack() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.popBack()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickRegister() {
        if (!ClickGuard.isRapidClick()) {
            // RegisterFragment comes from a companion factory, while the SMS and
            // forgotten-password screens call newInstance on a freshly constructed fragment.
            fragment?.startFragment(RegisterFragment.newEmptyInstance())
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickPasswordLogin() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.loginWithPassword()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickSmsLogin() {
        if (!ClickGuard.isRapidClick()) {
            // The keyboard is hidden before the SMS screen is pushed. Because of the !!, this line
            // throws if the fragment or its activity is gone, whereas the other handlers simply
            // skip.
            KeyboardUtils.hideKeyboard(fragment?.activity!!)
            fragment?.startFragment(SmsLoginFragment().newInstance())
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickForgetPwd() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(ForgetPwdFragment().newInstance())
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickWechatLogin() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.loginWithWechat()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickAlipayLogin() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.loginWithAlipay()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    /**
     * Opens the given address in BrowserActivity through the "url" extra. Nothing happens when the
     * fragment is null or no longer attached to an activity.
     */
    fun openUrl(url: String) {
        if (!ClickGuard.isRapidClick()) {
            fragment?.let {
                if (null != it.activity) {
                    it.activity?.startActivity(Intent(it.activity, BrowserActivity::class.java)
                            .putExtra("url", url))
                }
            }
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // as? yields null for an owner that is not a LoginFragment, and later forwarded clicks
        // then do nothing.
        fragment = owner as? LoginFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

}
