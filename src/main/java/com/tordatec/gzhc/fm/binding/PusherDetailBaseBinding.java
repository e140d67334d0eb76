/*
 * Exposes a tab segment, a top bar and a view pager, plus a bindable PusherDetailViewModel. A
 * subclass supplies setViewModel. getViewModel returns the protected field, which is null until
 * something assigns it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.pusher.vm.PusherDetailViewModel;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public abstract class PusherDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final QMUITabSegment tabSegment;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final QMUIViewPager viewPager;
    @Bindable
    protected PusherDetailViewModel viewModel;

    protected PusherDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , QMUITabSegment taSegment
        , QMUITopBar topBar
        , QMUIViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        // The taSegment parameter fills tabSegment, and the other two keep their names.
        this.tabSegment = taSegment;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable PusherDetailViewModel viewModel);

    @Nullable
    public PusherDetailViewModel getViewModel() {
        return viewModel;
    }
}
