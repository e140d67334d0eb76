/*
 * Abstract holder for the fourteen views of the exchange home layout. They are a banner, a search
 * button, a featured image, three RecyclerViews each paired with a title and a more text, the
 * refresh layout and the top bar. A subclass locates the views and passes them in the
 * constructor's order, and they are then read as public final fields. No bindable variable is
 * declared here.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the exchange home: the banner, and the snap-up, flash-sale and recommended lists with their titles.
 */
public abstract class ExchangeBinding extends ViewDataBinding {
    @NonNull
    public final com.tordatec.gzhc.fm.widget.BannerLayout bannerLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton searchButton;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView featuredImage;
    @NonNull
    public final android.support.v7.widget.RecyclerView seckillRecycler;
    @NonNull
    public final android.support.v7.widget.RecyclerView snapUpRecycler;
    @NonNull
    public final android.support.v7.widget.RecyclerView recommendRecycler;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView recommendMore;
    @NonNull
    public final android.widget.TextView seckillMore;
    @NonNull
    public final android.widget.TextView snapUpMore;
    @NonNull
    public final android.widget.TextView snapUpTitle;
    @NonNull
    public final android.widget.TextView seckillTitle;
    @NonNull
    public final android.widget.TextView recommendTitle;

    /**
     * Parameters are matched by position. A subclass that passes two views of the same type in
     * swapped order still compiles and wires the wrong view; the three RecyclerViews and six
     * TextViews are where this can happen.
     */
    protected ExchangeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.widget.BannerLayout bannerLayout
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton searchButton
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView featuredImage
        , android.support.v7.widget.RecyclerView seckillRecycler
        , android.support.v7.widget.RecyclerView snapUpRecycler
        , android.support.v7.widget.RecyclerView recommendRecycler
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView recommendMore
        , android.widget.TextView seckillMore
        , android.widget.TextView snapUpMore
        , android.widget.TextView snapUpTitle
        , android.widget.TextView seckillTitle
        , android.widget.TextView recommendTitle
        ) {
        // The fields are assigned only after super returns, so they are still null while the
        // ViewDataBinding constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerLayout = bannerLayout;
        this.searchButton = searchButton;
        this.featuredImage = featuredImage;
        this.seckillRecycler = seckillRecycler;
        this.snapUpRecycler = snapUpRecycler;
        this.recommendRecycler = recommendRecycler;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
        this.recommendMore = recommendMore;
        this.seckillMore = seckillMore;
        this.snapUpMore = snapUpMore;
        this.snapUpTitle = snapUpTitle;
        this.seckillTitle = seckillTitle;
        this.recommendTitle = recommendTitle;
    }
}
