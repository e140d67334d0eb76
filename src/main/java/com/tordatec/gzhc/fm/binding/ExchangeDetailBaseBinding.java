/*
 * Keeps typed references to the views of the exchange detail screen, along with the bound
 * ExchangeDetailViewModel. The views include the app bar, collapsing toolbar, banner, back and
 * share images, merchant image, the reload button and the day, hour, minute and second text views.
 * The constructor takes every view as an argument and stores it in a final field, so the set of
 * views is fixed when the object is built. Setting the view model is left to a subclass through
 * setViewModel, and getViewModel returns whatever that subclass last stored in mViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the exchange goods detail screen and its view model.
 */
public abstract class ExchangeDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout animeRoot;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.BannerLayout banner;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton reloadView;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingLayout;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivMerchantImg;
    @NonNull
    public final android.widget.ImageView ivShare;
    @NonNull
    public final android.widget.LinearLayout llFreight;
    @NonNull
    public final android.widget.LinearLayout llGoods;
    @NonNull
    public final android.widget.LinearLayout llIv;
    @NonNull
    public final android.widget.LinearLayout openMerchantView;
    @NonNull
    public final android.widget.LinearLayout llRecommend;
    @NonNull
    public final android.widget.LinearLayout llTime;
    @NonNull
    public final android.widget.LinearLayout llTimeDay;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvComplete;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @NonNull
    public final android.widget.TextView tvPackageMail;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTimeDay;
    @NonNull
    public final android.widget.TextView tvTimeHour;
    @NonNull
    public final android.widget.TextView tvTimeMin;
    @NonNull
    public final android.widget.TextView tvTimeS;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The bindable view model starts out null, and getViewModel returns it unchanged, so callers
     * must handle null until a subclass has stored one.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel mViewModel;

    /**
     * The argument order must match the order of the view fields that follow, because each
     * argument is copied into the field of the same name.
     */
    protected ExchangeDetailBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout animeRoot
        , android.support.design.widget.AppBarLayout appBar
        , com.tordatec.gzhc.fm.widget.BannerLayout banner
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton reloadView
        , android.support.design.widget.CollapsingToolbarLayout collapsingLayout
        , android.widget.ImageView ivBack
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivMerchantImg
        , android.widget.ImageView ivShare
        , android.widget.LinearLayout llFreight
        , android.widget.LinearLayout llGoods
        , android.widget.LinearLayout llIv
        , android.widget.LinearLayout openMerchantView
        , android.widget.LinearLayout llRecommend
        , android.widget.LinearLayout llTime
        , android.widget.LinearLayout llTimeDay
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView tvComplete
        , android.widget.TextView tvEmpty
        , android.widget.TextView tvPackageMail
        , android.widget.TextView tvTime
        , android.widget.TextView tvTimeDay
        , android.widget.TextView tvTimeHour
        , android.widget.TextView tvTimeMin
        , android.widget.TextView tvTimeS
        , android.widget.TextView tvTitle
        ) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register. The goods row implementation passes 0 and the exchange settle implementation
        // passes 8.
        super(_bindingComponent, _root, _localFieldCount);
        this.animeRoot = animeRoot;
        this.appBar = appBar;
        this.banner = banner;
        this.reloadView = reloadView;
        this.collapsingLayout = collapsingLayout;
        this.ivBack = ivBack;
        this.ivMerchantImg = ivMerchantImg;
        this.ivShare = ivShare;
        this.llFreight = llFreight;
        this.llGoods = llGoods;
        this.llIv = llIv;
        this.openMerchantView = openMerchantView;
        this.llRecommend = llRecommend;
        this.llTime = llTime;
        this.llTimeDay = llTimeDay;
        this.toolbar = toolbar;
        this.tvComplete = tvComplete;
        this.tvEmpty = tvEmpty;
        this.tvPackageMail = tvPackageMail;
        this.tvTime = tvTime;
        this.tvTimeDay = tvTimeDay;
        this.tvTimeHour = tvTimeHour;
        this.tvTimeMin = tvTimeMin;
        this.tvTimeS = tvTimeS;
        this.tvTitle = tvTitle;
    }

    /**
     * This is abstract, so how the view model is stored and when the views refresh is decided by
     * the subclass. Null is accepted.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel);

    /**
     * Returns the field as stored, with no copy and no null check.
     */
    @Nullable
    public com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel getViewModel() {
        return mViewModel;
    }
}
