/*
 * View model for a payment screen. It holds the amount, note, payType and tip as ObservableField
 * values, with payType starting at "2". Payment-method taps and submit are forwarded to the
 * fragment. The fragment reference is taken from the lifecycle owner in onCreate and cleared in
 * onDestroy.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class Pay2ViewModel(private var fragment: Pay2Fragment?) : BaseViewModel() {

    val amount = ObservableField("")
    val note = ObservableField("")
    val payType = ObservableField("2")
    val tip = ObservableField("")

    override fun onCreate(owner: LifecycleOwner) {
        // If the owner is not a Pay2Fragment, this sets the reference to null and all handlers do
        // nothing.
        fragment = owner as? Pay2Fragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    /**
     * The WeChat and Alipay handlers skip ClickGuard, so every tap reaches the fragment. Only
     * submit is guarded against rapid repeats.
     */
    fun onWechatClick() {
        fragment?.selectWechat()
    }

    fun onAlipayClick() {
        fragment?.selectAlipay()
    }

    fun onSubmitClick() {
        if (!ClickGuard.isRapidClick()) {
            // A second submit tap that ClickGuard rates as rapid gets the toast instead of another
            // submitPayment call.
            fragment?.submitPayment()
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }
}
