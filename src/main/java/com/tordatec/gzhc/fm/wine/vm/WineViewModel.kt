/*
 * Backs the wine screen. On creation it rebinds to the owning WineFragment and switches it to its
 * main tab. loadBalance shows the stored user's points or redirects to login. The remaining public
 * methods are click handlers, each guarded by ClickGuard against repeated taps.
 */
package com.tordatec.gzhc.fm.wine.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.wine.CloudOrderFragment
import com.tordatec.gzhc.fm.wine.PickupListFragment
import com.tordatec.gzhc.fm.wine.WineDetailFragment
import com.tordatec.gzhc.fm.wine.WineFragment
import com.tordatec.network.toast.ToastUtils

class WineViewModel(private var fragment: WineFragment?) : BaseViewModel() {
    val balance = ObservableField<String>("0.00")

    override fun onCreate(owner: LifecycleOwner) {
        // If the owner is not a WineFragment, the reference becomes null and every later
        // navigation call silently does nothing.
        fragment = owner as? WineFragment
        fragment?.goToMainTab()
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, navigation and the login redirect are skipped, though balance updates still
        // work.
        fragment = null
    }

    fun loadBalance() {
        // Reads the locally stored user for the current account id; only a found user changes
        // balance, which otherwise keeps its last value, initially 0.00.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user != null) {
            balance.set(user.point)
        } else {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            // Opens the login screen and passes MainFragment as the pop target for
            // startFragmentWithPopTo.
            fragment?.startFragmentWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    fun openPickupList() {
        // When ClickGuard reports a rapid click, the toast_reclick message is shown instead of
        // navigating; the three methods below follow the same pattern.
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(PickupListFragment().newInstance("1136716879695499267"))
        } else {
            ToastUtils.show(FmApp.instance,ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun showNotOpen() {
        if (!ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.instance, "暂未开放")
        } else {
            ToastUtils.show(FmApp.instance,ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun openCloudOrder() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(CloudOrderFragment().newInstance())
        } else {
            ToastUtils.show(FmApp.instance,ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun openWineDetail() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(WineDetailFragment().newInstance())
        } else {
            ToastUtils.show(FmApp.instance,ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

}
