/*
 * Holds observable shop fields for data binding and turns click handlers from the layout into
 * calls on the owning ShopDetailFragment. Each action first asks ClickGuard whether the click came
 * too quickly. If it did, only a re-click toast is shown. Otherwise the action opens an edit
 * dialog or picker on the fragment, or opens another screen with shopId or another field as its
 * argument. The fragment reference is set by the constructor, replaced in onCreate and cleared in
 * onDestroy, so actions that go through shopFragment?.run do nothing once it is null.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.merchant.BusinessLicenseFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderManagerActivity
import com.tordatec.gzhc.fm.merchant.MerchantRecommendFragment
import com.tordatec.gzhc.fm.merchant.SalesmanManagerFragment
import com.tordatec.gzhc.fm.merchant.ShopDetailFragment
import com.tordatec.gzhc.fm.merchant.ShopGoodsListFragment
import com.tordatec.gzhc.fm.merchant.ShopPayeeFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils

class ShopDetailViewModel(shop: ShopDetailFragment?) : BaseViewModel() {
    /**
     * onCreate reassigns this from the lifecycle owner, so the constructor argument only matters
     * until the view model receives that callback.
     */
    private var shopFragment: ShopDetailFragment? = shop

    /**
     * Every navigation action reads this value, and most of them call get()!!, so the field must
     * keep a non-null value; it starts as an empty string.
     */
    val shopId = ObservableField<String>("")
    val payeeName = ObservableField<String>("")

    val businessLicense = ObservableField<String>("")

    val shopName = ObservableField<String>("")
    private val shopStatus=ObservableField<Int>(-1)
    val phone = ObservableField<String>("")
    val averageSpend = ObservableField<String>("")
    val contact = ObservableField<String>("")
    val address = ObservableField<String>("")
    val remark = ObservableField<String>("")

    override fun onCreate(owner: LifecycleOwner) {
        // The as? cast gives null when the owner is not a ShopDetailFragment, which turns every
        // fragment-based action into a no-op.
        shopFragment = owner as? ShopDetailFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.shopFragment = null
    }

    fun editShopName() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                // The second argument differs for each edit action (1 here, 3 for the phone
                // number, 5 for average spend) and is passed to the fragment's showEditDialog
                // along with the dialog title.
                showEditDialog("店铺名称", 1)
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun editShopInfo() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                confirmChangeHeadPhoto()
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun editPhoneNumber() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                showEditDialog("手机号码", 3)
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openPayee() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                start(ShopPayeeFragment().newInstance(shopId.get(), payeeName.get()))
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openSalesmanManager() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                // This call and the goods list both use request code 10000, so the fragment's
                // result handling sees the same code whichever of the two screens returns.
                startForResult(SalesmanManagerFragment().newInstance(shopId.get()!!), 10000)
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openGoodsList() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                startForResult(ShopGoodsListFragment().newInstance(shopId.get()!!), 10000)
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openOrderManager() {
        if (!ClickGuard.isRapidClick())
            // This opens an Activity rather than pushing a fragment, and passes the shop id as the
            // "id" extra; the fragment must be attached to an activity when this runs.
            shopFragment?.activity!!.startActivity(
                Intent(
                    shopFragment?.activity!!,
                    MerchantOrderManagerActivity::class.java
                ).putExtra("id", shopId.get()!!)
            )
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun editAverageSpend() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                showEditDialog("人均消费", 5)
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun editShopTags() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                // The shop-tags handler opens the fragment's open-time picker rather than an edit
                // dialog.
                showOpenTimePicker()
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openRecommend() {
        if (!ClickGuard.isRapidClick())
            shopFragment?.run {
                start(MerchantRecommendFragment().newInstance(shopId.get()!!))
            }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }

    fun openBusinessLicense() {
        if (!ClickGuard.isRapidClick())
            // isNullOrEmpty rejects both a null and an empty value, so the !! in the else branch
            // only runs on a non-empty license value.
            if (businessLicense.get().isNullOrEmpty())
                ToastUtils.show(FmApp.instance, "商家未上传营业执照")
            else
                shopFragment?.run {
                    start(BusinessLicenseFragment().newInstance(businessLicense.get()!!))
                }
        else
            ToastUtils.show(
                FmApp.instance,
                ResourceHelper.getString2(R.string.toast_reclick)
            )
    }
}
