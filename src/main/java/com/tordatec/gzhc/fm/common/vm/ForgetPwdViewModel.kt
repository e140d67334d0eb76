/*
 * Connects the forgotten-password screen to ForgetPwdFragment. Two bindable strings carry the
 * user's input, and the back, get-code and submit clicks are forwarded to the fragment's popBack,
 * sendValidateCode and resetPassword. Every handler checks ClickGuard first and only shows the
 * re-click toast when taps come too quickly.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.ForgetPwdFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 *
 * ForgetPwdViewModel ForgetPwdFragment 的 ViewModel
 *
 */
class ForgetPwdViewModel(forget : ForgetPwdFragment?) : BaseViewModel() {

    /**
     * Set by the constructor, then overwritten in onCreate and nulled in onDestroy. All forwards
     * go through ?., so they do nothing while it is null.
     */
    private var fragment : ForgetPwdFragment? = forget

    // 验证码: bound to the field beside the send-code text (the phone is typed in et_phone)
    val phone = ObservableField<String>("")

    // 新密码: bound to the field below it
    val code = ObservableField<String>("")

    fun onClickBack() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.popBack()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick));
        }
    }

    fun onClickGetCode() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.sendValidateCode()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick));
        }
    }

    fun onClickSubmit() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.resetPassword()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick));
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // as? gives null instead of throwing when the owner is not a ForgetPwdFragment.
        fragment = owner as? ForgetPwdFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

}
