/*
 * Holds the pay form fields as data-binding observables and forwards the screen's taps to
 * PayFragment, which switches the pay method and submits the payment. The fragment reference is
 * set in onCreate and cleared in onDestroy, so after destruction each handler does nothing.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.PayFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 * 支付界面的 ViewModel
 */
class PayViewModel(private var fragment: PayFragment?) : BaseViewModel() {
    //表单参数
    val amount = ObservableField("")
    private val tradeNo = ObservableField("")
    val password = ObservableField("")
    private val payType = ObservableField("2")
    val remark = ObservableField("")

    override fun onCreate(owner: LifecycleOwner) {
        // An owner that is not a PayFragment leaves fragment null, so every handler becomes a
        // no-op.
        fragment = owner as? PayFragment

    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onWechatClick() {
        fragment?.selectWechatPay()
    }

    fun onAlipayClick() {
        fragment?.selectAliPay()
    }

    /**
     * A rapid repeat tap shows the repeat-click string resource as a toast and does not submit
     * again.
     */
    fun onPayClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.submitPayment()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }
}
