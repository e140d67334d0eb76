/*
 * Holds the bindable fields of the address add/edit form and turns button clicks into calls on the
 * owning AddOrEditAddrFragment. Each click handler first asks ClickGuard whether the tap came too
 * soon after the last one. If it did, the handler only shows the re-click toast; otherwise it
 * forwards to the fragment. The fragment reference comes from the constructor, is replaced in
 * onCreate and cleared in onDestroy, so clicks after destruction do nothing.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.AddOrEditAddrFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 *
 * AddOrEditAddrViewModel AddOrEditAddrFragment 的 ViewModel
 *
 */
class AddOrEditAddrViewModel(addr : AddOrEditAddrFragment?) : BaseViewModel() {

    private var fragment : AddOrEditAddrFragment? = addr

    // 收货人
    val name = ObservableField<String>("")

    // 手机号
    val phone = ObservableField<String>("")

    // 所在省市地区
    val detail = ObservableField<String>("")

    // 地区信息
    val region = ObservableField<String>("")
    /**
     * Returns the same ObservableField object as region, so a write through either name reaches
     * the same binding.
     */
    val area get() = region

    // 邮政编码
    val zipCode = ObservableField<String>("")

    val address = ObservableField<String>("")

    // 为常用地址
    val isDefault = ObservableField<Boolean>(false)

    fun onClickPickContact() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startContactPicker()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickSelectRegion() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.onSelectAddress()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickSave() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.saveAddress()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The safe cast leaves fragment null when the owner is some other LifecycleOwner, and
        // every forwarded click then does nothing.
        fragment = owner as? AddOrEditAddrFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

}
