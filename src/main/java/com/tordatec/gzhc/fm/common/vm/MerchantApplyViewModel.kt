/*
 * View model for a merchant application form. Its ObservableField values carry the form through
 * data binding, and every one starts empty except commissionRate. Each click handler except noop
 * first asks ClickGuard whether the tap came too soon after the last one. A rapid tap only shows
 * the reclick toast, and any other tap is passed to the fragment. The fragment reference is set
 * from the lifecycle owner in onCreate and cleared in onDestroy, so taps after destroy reach
 * nothing.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 * The fragment passed to the constructor is only a starting value, because onCreate replaces it
 * with the lifecycle owner.
 */
class MerchantApplyViewModel(private var fragment: MerchantApplyFragment?) : BaseViewModel() {

    val name = ObservableField("")
    val phone = ObservableField("")
    val address = ObservableField("")
    val idNumber = ObservableField("")
    val bankAccount = ObservableField("")
    val bankName = ObservableField("")
    val contactName = ObservableField("")
    val shopName = ObservableField("")
    val commissionRate = ObservableField("15%")
    val licenseNumber = ObservableField("")
    val region = ObservableField("")
    val remark = ObservableField("")

    /**
     * openAgreement sends this to BrowserActivity under the "url" extra.
     */
    private val agreementUrl = "https://m.app.example/h5/html/merchant/agreement"

    override fun onCreate(owner: LifecycleOwner) {
        // The as? cast gives null when the owner is a different type, so every later handler
        // quietly does nothing.
        fragment = owner as? MerchantApplyFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference lets the fragment be collected, and the safe calls below turn
        // later clicks into no-ops.
        fragment = null
    }

    fun onPickIndustryClick() {
        // When ClickGuard reports a rapid click, nothing is forwarded and a toast from the string
        // resource is shown instead. The other guarded handlers follow the same pattern.
        if (!ClickGuard.isRapidClick()) fragment?.loadIndustries()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun onLocateClick() {
        if (!ClickGuard.isRapidClick()) fragment?.requestLocation()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    /**
     * This handler does nothing and is not behind ClickGuard.
     */
    fun noop() {
    }

    fun onPickRegionClick() {
        if (!ClickGuard.isRapidClick()) fragment?.showAddressPicker()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun onToggleAgreementClick() {
        if (!ClickGuard.isRapidClick()) fragment?.toggleAgreement()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun openAgreement() {
        if (!ClickGuard.isRapidClick()) {
            // The fragment's context builds the intent, so no activity starts once the fragment is
            // null.
            fragment?.let {
                val intent = Intent(it.context, BrowserActivity::class.java)
                    .putExtra("url", agreementUrl)
                it.startActivity(intent)
            }
        } else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun onSubmitClick() {
        // This only forwards the tap; no field is checked here before submitApply runs.
        if (!ClickGuard.isRapidClick()) fragment?.submitApply()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun onPickStorePhotoClick() {
        if (!ClickGuard.isRapidClick()) fragment?.pickStoreImage()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }

    fun onUploadLicenseClick() {
        if (!ClickGuard.isRapidClick()) fragment?.pickLicenseImage()
        else ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
    }
}
