/*
 * Runs a two-step password change screen by switching layouts inside the fragment's binding.
 * onNextStep checks newPassword and shows the confirmation step. onBackStep either returns to the
 * first step or pops the page, depending on layout visibility and confirmPassword. onConfirmClick
 * forwards to the fragment, and the fragment reference follows the same onCreate and onDestroy
 * lifecycle as the other view models.
 */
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
        fragment = owner as? ModifyPwdFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onConfirmClick() {
        if (!ClickGuard.isRapidClick()) {
            // The two password fields are not compared here; the tap is only forwarded.
            fragment?.submitNewPassword()
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onNextStep() {
        if (!ClickGuard.isRapidClick()) {
            // An empty or null value is rejected first, then one under 6 characters. For example,
            // "12345" (length 5) gets the second toast and "123456" moves on.
            if (newPassword.get().isNullOrEmpty()) ToastUtils.show(FmApp.instance, "请输入密码")
            else if (newPassword.get()!!.length < 6) ToastUtils.show(FmApp.instance, "请输入不小于6位的密码")
            else {
                // Switch to the confirmation step
                fragment?.mBinding?.newPasswordLayout!!.visibility = View.VISIBLE
                // Hiding cancelButton and showing submitButton makes submit the only forward
                // action on the confirmation step.
                fragment?.mBinding?.oldPasswordLayout!!.visibility = View.GONE
                fragment?.mBinding?.cancelButton!!.visibility = View.GONE
                fragment?.mBinding?.submitButton!!.visibility = View.VISIBLE
            }
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onBackStep() {
        if (!ClickGuard.isRapidClick()) {
            // Going back while the confirmation step is hidden and nothing is confirmed leaves the
            // page.
            if (fragment?.mBinding?.newPasswordLayout!!.visibility == View.GONE && confirmPassword.get().isNullOrEmpty())
                // From the confirmation step, the first back press takes the else branch because
                // newPasswordLayout is visible. The second press finds it gone and confirmPassword
                // empty, so it leaves the page.
                fragment?.pop()
            else {
                // Return to the first step and clear the confirmation input
                fragment?.mBinding?.newPasswordLayout!!.visibility = View.GONE
                fragment?.mBinding?.oldPasswordLayout!!.visibility = View.VISIBLE
                fragment?.mBinding?.cancelButton!!.visibility = View.VISIBLE
                fragment?.mBinding?.submitButton!!.visibility = View.GONE
                // Clearing this is what lets the next back press meet the pop condition.
                confirmPassword.set("")
            }
        } else {
            ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }
}
