/*
 * Holds the observable strings and counts for the pusher detail screen, with defaults of "0.0" for
 * amounts and "0" for counts. It keeps a nullable fragment reference that onDestroy clears.
 */
package com.tordatec.gzhc.fm.pusher.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.pusher.PusherDetailFragment

class PusherDetailViewModel(detail: PusherDetailFragment?) : BaseViewModel() {

    private var detailFragment = detail

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the reference stops the view model from holding the fragment after it is
        // destroyed.
        detailFragment = null
    }

    val totalAmount = ObservableField<String>("0.0")// 累计收益
    val orderCount = ObservableField<String>("0")// 邀请订单
    val averageAmount = ObservableField<String>("0.0")// 单均收益
    val teamCount = ObservableField<String>("0")// 团队人数
    val todayAmount = ObservableField<String>("0.0")// 今日收益
    val yesterdayAmount = ObservableField<String>("0.0")// 昨日收益
}
