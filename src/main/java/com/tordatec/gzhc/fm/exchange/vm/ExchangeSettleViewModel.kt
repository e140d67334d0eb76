/*
 * Backs the exchange settle screen with observable order fields for the layout to bind, such as
 * quantity starting at 1 and totals starting at zero. It also offers two guarded actions. onCreate
 * swaps in the owner fragment and onDestroy clears it. openMerchant and submitExchange both go
 * through ClickGuard, and a tap that comes too soon only shows a toast, while submission itself is
 * left to the fragment.
 */
package com.tordatec.gzhc.fm.exchange.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField

import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.exchange.ExchangeSettleFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils


class ExchangeSettleViewModel(private var settle: ExchangeSettleFragment?) : BaseViewModel() {
    /**
     * 商品名称
     */
    val goodsName = ObservableField<String>("")
    /**
     * 商家id
     */
    val merchantId = ObservableField<String>("")
    /**
     * 商品联系人
     */
    val receiverName = ObservableField<String>("")
    /**
     * 商品电话
     */
    val phone = ObservableField<String>("")
    /**
     * 商品地址
     */
    val address = ObservableField<String>("")
    /**
     * 备注
     */
    val remark = ObservableField<String>("")

    val couponName = ObservableField<String>("")
    /**
     * 商品单价
     */
    val price = ObservableField<String>("0.00")
    /**
     * 所需积分
     */
    val points = ObservableField<String>("0")
    /**
     * 购买件数
     */
    val quantity = ObservableField<String>("1")
    /**
     * 总计
     */
    val totalPrice = ObservableField<String>("0.00")
    /**
     * 抵用hb
     */
    val totalPoint = ObservableField<String>("0")

    override fun onCreate(owner: LifecycleOwner) {
        // The as? cast leaves settle null when the owner is not an ExchangeSettleFragment, and
        // navigation and submission then do nothing.
        settle = owner as? ExchangeSettleFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }
    override fun onDestroy(owner: LifecycleOwner) {
        settle = null
    }
    fun openMerchant(){
        if(!ClickGuard.isRapidClick()){
            // merchantId starts as an empty string, so this branch is taken until some caller sets
            // a value.
            if (merchantId.get().isNullOrEmpty()) {
                //商家信息获取失败不跳转
                ToastUtils.show(FmApp.getInstance(),"获取商家信息失败")
            } else {
                settle?.let {
                    // The !! holds because this branch only runs after a non-empty read.
                    it.start(MerchantDetailFragment().withMerchantId(merchantId.get()!!))
                }
            }
        }else{
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }

    }
    fun submitExchange() {
        if(!ClickGuard.isRapidClick()){
            // No field is checked here before the call is handed to the fragment.
            settle?.submitExchange()
        }else{
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }

    }


}
