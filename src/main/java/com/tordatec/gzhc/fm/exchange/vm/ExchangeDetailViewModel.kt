/*
 * Backs the exchange detail screen with observable fields, which start with placeholder defaults
 * for the layout to bind, and with click actions. The fragment reference comes from the lifecycle
 * owner in onCreate and is dropped in onDestroy, so the actions can reach the fragment only
 * between those calls. Each action first asks ClickGuard whether the tap came too soon, and if it
 * did, the action only shows a repeat-click toast.
 */
package com.tordatec.gzhc.fm.exchange.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import android.net.Uri

import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.exchange.ExchangeDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils


class ExchangeDetailViewModel(private var detail: ExchangeDetailFragment?) : BaseViewModel(){

    /**
     * 商品名称
     */
    val name = ObservableField<String>("")

    /**
     * 商品主图
     */
    val image = ObservableField<String>("")
    /**
     * 商品价格
     */
    val price = ObservableField<String>("0.00")
    /**
     * 总计
     */
    val totalPrice = ObservableField<String>("0.00")
    /**
     * 商家id
     */
    val merchantId = ObservableField<String>("")
    /**
     * 商家地址
     */
    val address = ObservableField<String>("")
    /**
     * 销量
     */
    val saleCount = ObservableField<String>("0")
    /**
     * 已售件数
     */
    val soldText = ObservableField<String>("已售0件")
    /**
     * 库存
     */
    val stock = ObservableField<String>("0")

    /**
     * 介绍
     */
    val description = ObservableField<String>("")

    /**
     * 商家联系方式
     */
    val phone = ObservableField<String>(ResourceHelper.getString2(R.string.custom_tel_text))

    override fun onCreate(owner: LifecycleOwner) {
        // Replaces the fragment passed to the constructor. The as? cast gives null when the owner
        // is another type, and the fragment calls below then do nothing.
        detail = owner as? ExchangeDetailFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }
    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the reference here stops this view model from holding a destroyed fragment.
        detail = null
    }

    fun openMerchant(){
        if(!ClickGuard.isRapidClick()){
            // The initial empty default takes this branch just as a missing id does, so navigation
            // needs merchantId to have been set first.
            if (merchantId.get().isNullOrEmpty()) {
                //商家信息获取失败不跳转
                ToastUtils.show(FmApp.getInstance(),"获取商家信息失败")
            } else {
                detail?.let {
                    // The !! relies on the check above having read a non-empty value.
                    it.start(MerchantDetailFragment().withMerchantId(merchantId.get()!!))
                }
            }
        }else{
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }

    }
    fun dialPhone(){
        if(!ClickGuard.isRapidClick()){
            if (phone.get().isNullOrEmpty()) {
                ToastUtils.show(FmApp.getInstance(),"获取商家联系方式失败,请联系客服处理")
            } else {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone.get()))
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                detail?.startActivity(intent)
            }
        }else{
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }

    }
    /**
     * Runs the fragment's buy(), guarded against rapid clicks like the other actions.
     */
    fun buy() {
        if(!ClickGuard.isRapidClick()){
            // Does nothing when no fragment is held, either before onCreate's cast succeeds or
            // after onDestroy.
            detail?.buy()
        }else{
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }
    }
}
