/*
 * Holds typed references to the three views of a list screen with a confirm button: a top bar, a
 * recycler view and a button. A subclass passes them in once at construction, and they stay final.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ListWithConfirmBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final QMUITopBar topBar;
    protected ListWithConfirmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button confirmButton
        , RecyclerView recyclerView
        , QMUITopBar topBar
        ) {
        // The views arrive in the order button, recycler, top bar. A subclass must cast its
        // looked-up views in this same order.
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }
}
