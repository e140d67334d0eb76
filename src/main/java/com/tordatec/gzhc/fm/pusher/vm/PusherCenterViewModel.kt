/*
 * Backs the pusher center screen with three observable display strings for the order count, total
 * income and withdrawable amount, each with default text until something sets it. It keeps a
 * nullable reference to its fragment and drops it in onDestroy. Both click handlers first ask
 * ClickGuard whether the tap came too quickly.
 */
package com.tordatec.gzhc.fm.pusher.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.pusher.PusherCenterFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class PusherCenterViewModel(center: PusherCenterFragment?) : BaseViewModel() {

    private var centerFragment = center

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the reference stops the view model from holding the fragment after its
        // lifecycle ends.
        centerFragment = null
    }

    val orderCount = ObservableField<String>("0")// 订单数量
    val totalIncome = ObservableField<String>("0.00")// 总收益
    val withdrawable = ObservableField<String>("0.00")// 可提现金额

    fun onWithdrawClick() {
        // On a rapid click the repeat-click toast is shown and the method returns before anything
        // else runs.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }
    }

    fun onRecordClick() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
            return
        }
    }

}
