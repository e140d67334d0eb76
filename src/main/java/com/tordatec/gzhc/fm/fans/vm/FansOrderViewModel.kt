/*
 * Backs the fan-club order screen with bound address, receiver and protocol fields, plus handlers
 * that forward to the held FansOrderFragment. The fragment reference follows the same lifecycle as
 * the other view models here. It is set from the constructor, replaced by the owner in onCreate,
 * and nulled in onDestroy, and every call on it is a safe call. Address choice, URL opening and
 * order submission go through ClickGuard and show the reclick toast on a rapid click.
 */
package com.tordatec.gzhc.fm.fans.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.fans.FansOrderFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 * 粉丝俱乐部订单 ViewModel
 */

class FansOrderViewModel(fragment: FansOrderFragment?) : BaseViewModel() {

    /**
     * Nullable fragment; every handler here reaches the screen only through safe calls on it.
     */
    private var orderFragment = fragment

    /**
     * The address and receiver fields start empty, and no code in this class writes to them.
     */
    val addressInfo = ObservableField<String>("")
    val addressDetail = ObservableField<String>("")
    val receiverName = ObservableField<String>("")
    val receiverTel = ObservableField<String>("")
    val addressId = ObservableField<String>("")

    /**
     * Starts with the protocol page address rather than empty, unlike the address fields.
     */
    val protocolUrl = ObservableField<String>("https://protocol.h5.app.example/fans.html")

    override fun onCreate(owner: LifecycleOwner) {
        // A non-FansOrderFragment owner makes this null, which disables every handler.
        orderFragment = owner as? FansOrderFragment
    }

    override fun onDestroy(owner: LifecycleOwner) {
        orderFragment = null
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    fun chooseAddress() {
        if (!ClickGuard.isRapidClick()) {
            // On a normal click, choosing the address is delegated to the fragment.
            orderFragment?.chooseAddress()
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun selectWechatPay() {
        // This, selectAlipay and toggleAgreement skip the ClickGuard check, so every click reaches
        // the fragment.
        orderFragment?.selectWechatPay()
    }

    fun selectAlipay() {
        orderFragment?.selectAlipay()
    }

    /**
     * This only shows the toast when ClickGuard reports a rapid click and performs no other
     * action.
     */
    fun showReclickToast() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun toggleAgreement() {
        orderFragment?.toggleAgreement()
    }

    /**
     * Launches BrowserActivity with the given address under the "url" extra, using the fragment
     * both as the context and as the starter.
     */
    fun openUrl(url: String) {
        if (!ClickGuard.isRapidClick()) {
            orderFragment?.let {
                it.startActivity(Intent(it.context, BrowserActivity::class.java).putExtra("url", url))
            }
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun submitOrder() {
        if (!ClickGuard.isRapidClick()) {
            // On a normal click, the order is submitted through the fragment.
            orderFragment?.submitOrder()
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

}
