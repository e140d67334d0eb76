/*
 * Holds the RecyclerView and QMUITopBar of a top-bar list layout as public final fields.
 * Subclasses fill them through the constructor, which passes the binding component, the root and
 * the observable slot count on to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ToolbarRecyclerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final QMUITopBar topBar;

    protected ToolbarRecyclerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , QMUITopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

}
