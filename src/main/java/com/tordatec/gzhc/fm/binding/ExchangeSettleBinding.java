/*
 * Keeps typed references to the views of the exchange settle screen, plus two bindable variables:
 * an AddressBean and an ExchangeSettleViewModel. The constructor stores each view in a final
 * field. Subclasses implement setAddress and setViewModel, which fill mAddress and mViewModel, and
 * the two getters read those fields back. FragmentExchangeSettleBinding is the implementation in
 * this package; it writes the address texts from mAddress and the price and total texts from
 * mViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the exchange settle screen and its two variables, the delivery address and the view model.
 */
public abstract class ExchangeSettleBinding extends ViewDataBinding {
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AmountView amountView;
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.widget.ImageView ivGoods;
    @NonNull
    public final android.widget.ImageView ivMerchantBuy;
    @NonNull
    public final android.widget.ImageView ivMerchantExchange;
    @NonNull
    public final android.widget.LinearLayout llAddress;
    @NonNull
    public final android.widget.LinearLayout llBuyDetail;
    @NonNull
    public final android.widget.LinearLayout llBuyMerchant;
    @NonNull
    public final android.widget.LinearLayout llExchangeDelivery;
    @NonNull
    public final android.widget.LinearLayout llExchangeMerchant;
    @NonNull
    public final android.widget.LinearLayout llQuantity;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvPostage;
    @NonNull
    public final android.widget.TextView tvSoldOut;

    /**
     * Starts null; in FragmentExchangeSettleBinding a null address blanks the name, phone and
     * detail texts.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.common.AddressBean mAddress;
    /**
     * Starts null; in FragmentExchangeSettleBinding a null view model blanks the eight field texts
     * and makes clicks do nothing.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel mViewModel;

    /**
     * The argument order must match the field order, since each argument is copied into the field
     * of the same name.
     */
    protected ExchangeSettleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.widget.AmountView amountView
        , android.widget.Button btnSubmit
        , android.widget.ImageView ivGoods
        , android.widget.ImageView ivMerchantBuy
        , android.widget.ImageView ivMerchantExchange
        , android.widget.LinearLayout llAddress
        , android.widget.LinearLayout llBuyDetail
        , android.widget.LinearLayout llBuyMerchant
        , android.widget.LinearLayout llExchangeDelivery
        , android.widget.LinearLayout llExchangeMerchant
        , android.widget.LinearLayout llQuantity
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView tvPostage
        , android.widget.TextView tvSoldOut
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.btnSubmit = btnSubmit;
        this.ivGoods = ivGoods;
        this.ivMerchantBuy = ivMerchantBuy;
        this.ivMerchantExchange = ivMerchantExchange;
        this.llAddress = llAddress;
        this.llBuyDetail = llBuyDetail;
        this.llBuyMerchant = llBuyMerchant;
        this.llExchangeDelivery = llExchangeDelivery;
        this.llExchangeMerchant = llExchangeMerchant;
        this.llQuantity = llQuantity;
        this.topBar = topBar;
        this.tvPostage = tvPostage;
        this.tvSoldOut = tvSoldOut;
    }

    /**
     * In FragmentExchangeSettleBinding this marks only the address bit, so a new address rewrites
     * just the three address texts.
     */
    public abstract void setAddress(@Nullable com.tordatec.gzhc.fm.model.common.AddressBean address);

    @Nullable
    public com.tordatec.gzhc.fm.model.common.AddressBean getAddress() {
        return mAddress;
    }

    /**
     * In FragmentExchangeSettleBinding this re-observes and rewrites all eight view model texts;
     * the click listeners need no change because they read the view model at click time.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel getViewModel() {
        return mViewModel;
    }
}
