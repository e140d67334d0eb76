/*
 * Holds the withdraw form's observable fields for data binding and forwards its three taps to
 * WithdrawFragment, which does the validation, bank picking and SMS sending. Each tap is first
 * checked with ClickGuard, and a rapid repeat only shows a toast. The fragment reference is taken
 * from the lifecycle owner in onCreate and cleared in onDestroy, so taps after that are ignored.
 */
package com.tordatec.gzhc.fm.balance.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class WithdrawViewModel(fragment: WithdrawFragment?) : BaseViewModel() {

    private var fragment: WithdrawFragment? = fragment

    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? WithdrawFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    val amount = ObservableField<String>("")
    val account = ObservableField<String>("")
    val availableBalance = ObservableField<String>("0.00")
    /**
     * total, bankName and bankCardNo start without a value and hold null until set; total is
     * filled through setTotal.
     */
    val total = ObservableField<String>()
    val rate = ObservableField<String>("0.0")
    fun setTotal(total: String) {
        this.total.set(total)
    }

    val bankName = ObservableField<String>()
    val bankCardNo = ObservableField<String>()
    val hint = ObservableField<String>("")

    fun onSubmit() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        } else
            fragment?.validateAndWithdraw()
    }

    fun onSelectBank(){
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        } else
            fragment?.openBankCardPicker()
    }

    fun onSendCode(){
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        } else
            fragment?.sendSmsCode()
    }



}
