/*
 * Holds the observable team statistics for the pusher team screen and keeps a nullable fragment
 * reference that onDestroy clears.
 */
package com.tordatec.gzhc.fm.pusher.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.pusher.PusherTeamFragment

class PusherTeamViewModel(center: PusherTeamFragment?) : BaseViewModel() {

    private var teamFragment = center

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        teamFragment = null
    }

    val totalMembers = ObservableField<String>("0")// 累计人数
    val activeMembers = ObservableField<String>("0")// 活跃人数
    /**
     * These three counts are Int fields starting at 0, while the total and active member counts
     * above are kept as strings.
     */
    val newMembers = ObservableField<Int>(0)// 今日新增
    val directMembers = ObservableField<Int>(0)// 直接人数
    val indirectMembers = ObservableField<Int>(0)// 间接人数
}
