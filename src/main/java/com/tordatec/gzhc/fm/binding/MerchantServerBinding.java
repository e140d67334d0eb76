/*
 * Abstract data-binding base for the merchant service screen. It keeps the grid, the refresh
 * layout and the top bar in public final fields. A MerchantServerViewModel is held in the bindable
 * mViewModel, which the subclass's setViewModel writes and getViewModel returns.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the merchant service screen and its view model.
 */
public abstract class MerchantServerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.GridView gvItem;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    @Bindable
    protected com.tordatec.gzhc.fm.merchant.vm.MerchantServerViewModel mViewModel;

    /**
     * Only these three views are passed up; the other bound views of this layout are kept
     * privately by the subclass.
     */
    protected MerchantServerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.GridView gvItem
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gvItem = gvItem;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }

    /**
     * Abstract so the subclass can store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantServerViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.merchant.vm.MerchantServerViewModel getViewModel() {
        return mViewModel;
    }
}
