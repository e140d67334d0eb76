/*
 * Drives the pusher order form. Observable fields hold the chosen region text and the province,
 * city and district ids, and the click handlers forward work to the order fragment. Each handler
 * first checks ClickGuard and shows a repeat-click toast on rapid clicks. submitOrder needs all
 * three ids to be non-zero and the protocol to be agreed before it asks the fragment to create the
 * order.
 */
package com.tordatec.gzhc.fm.pusher.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.pusher.PusherOrderFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class PusherOrderViewModel(order: PusherOrderFragment?) : BaseViewModel() {

    private var orderFragment = order

    override fun onCreate(owner: LifecycleOwner) {
        // The as? cast keeps the owner only when it is a PusherOrderFragment and otherwise sets
        // the reference to null, replacing whatever the constructor passed.
        orderFragment = owner as? PusherOrderFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        orderFragment = null
    }

    val regionName = ObservableField<String>("请选择区域")// 省市区
    /**
     * An id of 0 means nothing has been picked yet, and submitOrder rejects it.
     */
    val provinceId = ObservableField<Long>(0)// 省 id
    val cityId = ObservableField<Long>(0)// 市 id
    val districtId = ObservableField<Long>(0)// 区 id

    private val protocolUrl = "https://m.partner.example/h5/html/partner/protocol"

    fun pickRegion() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }
        // The safe call does nothing once onDestroy has cleared the fragment.
        orderFragment?.showRegionPicker()
    }

    fun pickDistrict() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }
        orderFragment?.showDistrictPicker()
    }

    fun openProtocol() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }
        orderFragment?.run {
            // The protocol page opens in BrowserActivity, with its address passed under the "url"
            // extra.
            startActivity(Intent(requireContext(), BrowserActivity::class.java)
                    .putExtra("url", protocolUrl))
        }
    }

    fun submitOrder() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }

        // a value still unset (null) is not treated as missing
        if (provinceId.get() == 0L || cityId.get() == 0L || districtId.get() == 0L) {
            // For example, province 3, city 5 and district 0 reaches this toast and the order is
            // not submitted.
            ToastUtils.show(FmApp.getInstance(), "请选择完整区域")
            return
        }

        // The order is created only when the fragment reports the protocol as agreed. Otherwise
        // the agreement toast below is shown.
        if (orderFragment?.isProtocolAgreed()!!) {
            orderFragment?.createOrder()
            return
        }
        ToastUtils.show(FmApp.getInstance(), "请阅读并同意示例合伙人合作协议")
    }
}
