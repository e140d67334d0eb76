/*
 * Backs the certificate form with bindable strings for the entered identity, bank card and image
 * details, and routes the send-code and submit clicks to CertificateFragment. Both clicks are
 * throttled by ClickGuard: a tap that comes too fast shows the re-click toast instead of being
 * forwarded.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

/**
 *
 * CertificateViewModel CertificateFragment 的 ViewModel
 *
 */
class CertificateViewModel(certificate : CertificateFragment?) : BaseViewModel() {

    private var fragment : CertificateFragment? = certificate

    // 姓名
    val name = ObservableField<String>("")

    // 证件号码
    val number = ObservableField<String>("")

    // 银行名称
    val bankName = ObservableField<String>("")

    // 银行卡类型
    val cardType = ObservableField<String>("")

    // 证件类型
    val type = ObservableField<String>("")

    // 图片
    val image = ObservableField<String>("")

    fun onClickSendCode() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.sendSmsCode()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickSubmit() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.submitCertificate()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Rebinds to the lifecycle owner. The as? cast yields null for an owner that is not a
        // CertificateFragment, and the safe calls in the click handlers then skip the fragment.
        fragment = owner as? CertificateFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference keeps this ViewModel from holding a destroyed fragment.
        fragment = null
    }

}
