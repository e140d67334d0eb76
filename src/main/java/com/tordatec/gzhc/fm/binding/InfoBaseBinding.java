/*
 * Holds typed references to the seven views of an info screen, so callers reach them through final
 * fields instead of looking each one up by id. A subclass finds the views in the inflated layout
 * and passes them to the protected constructor. That constructor first gives the binding
 * component, the root and the observed-field count to ViewDataBinding, then stores each view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class InfoBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivCopy;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivLogo;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar titleBar;
    @NonNull
    public final android.widget.TextView tvId;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvType;
    /**
     * Each argument is stored as given, with no check, so a subclass must pass non-null views
     * whose types match the NonNull fields.
     */
    protected InfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivCopyParam
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivLogoParam
        , RecyclerView rvListParam
        , com.qmuiteam.qmui.widget.QMUITopBar titleBarParam
        , android.widget.TextView tvIdParam
        , android.widget.TextView tvNameParam
        , android.widget.TextView tvTypeParam
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivCopy = ivCopyParam;
        this.ivLogo = ivLogoParam;
        this.rvList = rvListParam;
        this.titleBar = titleBarParam;
        this.tvId = tvIdParam;
        this.tvName = tvNameParam;
        this.tvType = tvTypeParam;
    }
}
