/*
 * Abstract data-binding base for the merchant detail screen. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores each inflated view in a
 * public final field, so screen code reaches views directly instead of looking them up. The view
 * model is kept in the bindable field vm, which only the subclass's setVm writes. setViewModel
 * forwards to setVm, and getVm and getViewModel read the same field, so callers may use either
 * name.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the merchant detail screen and its view model, named vm in the layout.
 */
public abstract class MerchantDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.view.View shadowView;
    @NonNull
    public final android.widget.Button btnSettle;
    @NonNull
    public final android.widget.TextView carBadge;
    @NonNull
    public final android.widget.TextView carNonselect;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivBanner;
    @NonNull
    public final android.widget.ImageView ivShopCar;
    @NonNull
    public final android.widget.LinearLayout llAmountContainer;
    @NonNull
    public final android.widget.LinearLayout llCar;
    @NonNull
    public final android.widget.LinearLayout merchantInfoLayout;
    @NonNull
    public final android.widget.LinearLayout starLayout;
    @NonNull
    public final android.widget.LinearLayout llTop;
    @NonNull
    public final android.widget.RelativeLayout bannerLayout;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout rootview;
    @NonNull
    public final android.support.v7.widget.RecyclerView goodsRecyclerView;
    @NonNull
    public final android.support.v7.widget.RecyclerView imgRecyclerView;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.bottom.ShopCarView shopcar;
    @NonNull
    public final android.support.design.widget.TabLayout tabCategory;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topbar;
    @NonNull
    public final android.widget.TextView tvAmount;

    /**
     * Protected so the subclass's setVm can write it; it is null until a view model is set, and
     * both getters return it unchanged.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel vm;

    /**
     * Several parameters share a type (five LinearLayouts, three TextViews, two RecyclerViews), so
     * the compiler cannot catch arguments passed in the wrong order; each would silently land in
     * the wrong field.
     */
    protected MerchantDetailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appBar
        , android.view.View shadowView
        , android.widget.Button btnSettle
        , android.widget.TextView carBadge
        , android.widget.TextView carNonselect
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivBanner
        , android.widget.ImageView ivShopCar
        , android.widget.LinearLayout llAmountContainer
        , android.widget.LinearLayout llCar
        , android.widget.LinearLayout merchantInfoLayout
        , android.widget.LinearLayout starLayout
        , android.widget.LinearLayout llTop
        , android.widget.RelativeLayout bannerLayout
        , android.support.design.widget.CoordinatorLayout rootview
        , android.support.v7.widget.RecyclerView goodsRecyclerView
        , android.support.v7.widget.RecyclerView imgRecyclerView
        , android.support.v4.widget.NestedScrollView scrollView
        , com.tordatec.gzhc.fm.widget.bottom.ShopCarView shopcar
        , android.support.design.widget.TabLayout tabCategory
        , com.qmuiteam.qmui.widget.QMUITopBar topbar
        , android.widget.TextView tvAmount
        ) {
        // The local field count sizes the base class's table of observables that the subclass
        // registers while binding, so it must match the number the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.shadowView = shadowView;
        this.btnSettle = btnSettle;
        this.carBadge = carBadge;
        this.carNonselect = carNonselect;
        this.ivBanner = ivBanner;
        this.ivShopCar = ivShopCar;
        this.llAmountContainer = llAmountContainer;
        this.llCar = llCar;
        this.merchantInfoLayout = merchantInfoLayout;
        this.starLayout = starLayout;
        this.llTop = llTop;
        this.bannerLayout = bannerLayout;
        this.rootview = rootview;
        this.goodsRecyclerView = goodsRecyclerView;
        this.imgRecyclerView = imgRecyclerView;
        this.scrollView = scrollView;
        this.shopcar = shopcar;
        this.tabCategory = tabCategory;
        this.topbar = topbar;
        this.tvAmount = tvAmount;
    }

    /**
     * Left to the subclass, which decides what a new model means for the views; the annotation
     * allows null, which clears the model.
     */
    public abstract void setVm(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel vm);

    @Nullable
    public com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel getVm() {
        return vm;
    }

    /**
     * The callers name the vm variable viewModel.
     */
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel viewModel) {
        // Delegating instead of assigning vm keeps the subclass's setVm the only writer of the
        // model, so anything it does on a change also runs for this name.
        setVm(viewModel);
    }

    /**
     * Reads the same field as getVm, so the two getters never disagree.
     */
    @Nullable
    public com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel getViewModel() {
        return vm;
    }
}
