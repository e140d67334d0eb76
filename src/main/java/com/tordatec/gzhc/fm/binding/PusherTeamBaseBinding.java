/*
 * Gives typed access to a QMUI tab segment, top bar and view pager, and holds a
 * PusherTeamViewModel for the layout's expressions. The views arrive once through the constructor
 * and stay fixed. The model is set through the subclass's setViewModel and read back by
 * getViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the pusher team screen: the tab bar over its pages, and the view model.
 */
public abstract class PusherTeamBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITabSegment tabSegment;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIViewPager viewPager;

    /**
     * Stays null until setViewModel is called, so getViewModel can return null before then.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.pusher.vm.PusherTeamViewModel mViewModel;

    protected PusherTeamBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.QMUITabSegment tabSegment
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , com.qmuiteam.qmui.widget.QMUIViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabSegment = tabSegment;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    /**
     * Implementations are expected to write mViewModel, since getViewModel only returns that
     * field.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.pusher.vm.PusherTeamViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.pusher.vm.PusherTeamViewModel getViewModel() {
        return mViewModel;
    }
}
