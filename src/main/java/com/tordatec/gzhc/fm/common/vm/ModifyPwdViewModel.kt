package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import android.view.View
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.ModifyPwdFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class ModifyPwdViewModel(private var fragment: ModifyPwdFragment?) : BaseViewModel() {

    val newPassword = ObservableField("")
    val confirmPassword = ObservableField("")

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onConfirmClick() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.submitNewPassword()
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    fun onNextStep() {
        // The view switches below assume the fragment and its binding are still set. Each `!!`
        // throws if either is null.
        if (!ClickGuard.isRapidClick()) {
            // The password must be non-empty and at least 6 characters before the confirmation
            // step appears. For example, "12345" gets the length toast.
            if (newPassword.get().isNullOrEmpty()) ToastUtils.show(FmApp.instance, "请输入密码")
            else if (newPassword.get()!!.length < 6) ToastUtils.show(FmApp.instance, "请输入不小于6位的密码")
            else {
                // Switch to the confirmation step
                fragment?.mBinding?.llNewPwd2!!.visibility = View.VISIBLE
                fragment?.mBinding?.llNewPwd!!.visibility = View.GONE
                fragment?.mBinding?.btnNext!!.visibility = View.GONE
                fragment?.mBinding?.btnConfirm!!.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    fun onBackStep() {
        if (!ClickGuard.isRapidClick()) {
            // Going back while the confirmation step is hidden and nothing is confirmed only asks
            // the fragment for the required-password prompt.
            if (fragment?.mBinding?.llNewPwd2!!.visibility == View.GONE && confirmPassword.get().isNullOrEmpty())
                fragment?.showPasswordRequired()
            else {
                // Return to the first step and clear the confirmation input
                fragment?.mBinding?.llNewPwd2!!.visibility = View.GONE
                fragment?.mBinding?.llNewPwd!!.visibility = View.VISIBLE
                fragment?.mBinding?.btnNext!!.visibility = View.VISIBLE
                fragment?.mBinding?.btnConfirm!!.visibility = View.GONE
                // Clearing the confirmation makes a later return to step two start empty.
                confirmPassword.set("")
            }
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }
}
