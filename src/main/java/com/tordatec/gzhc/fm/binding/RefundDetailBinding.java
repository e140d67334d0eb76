/*
 * Declares the recycler view, top bar and action text of a refund detail layout, plus a bindable
 * OrderRefundDetailViewModel. The views are stored once from the subclass constructor. The model
 * is written by the subclass's setViewModel and read back through getViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class RefundDetailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView actionText;
    /**
     * Null until setViewModel is called, so getViewModel may return null.
     */
    @Bindable
    protected OrderRefundDetailViewModel viewModel;
    protected RefundDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , QMUITopBar topBar
        , TextView actionText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.topBar = topBar;
        this.actionText = actionText;
    }
    /**
     * Subclasses must store the model in viewModel for getViewModel to see it.
     */
    public abstract void setViewModel(@Nullable OrderRefundDetailViewModel viewModel);

    @Nullable
    public OrderRefundDetailViewModel getViewModel() {
        return viewModel;
    }
}
