/*
 * Gives typed access to four views of one layout: three image views and a relative layout. A
 * subclass finds them in the inflated tree and passes them to the constructor once, and the final
 * fields keep those same views for the binding's life.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the invite poster dialog: close, share, the QR code and the poster.
 */
public abstract class PhotoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivFirst;
    @NonNull
    public final android.widget.ImageView ivSecond;
    @NonNull
    public final android.widget.ImageView ivThird;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;

    /**
     * The local field count goes to ViewDataBinding, which sizes its table of watched observable
     * fields from it.
     */
    protected PhotoPreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivFirst
        , android.widget.ImageView ivSecond
        , android.widget.ImageView ivThird
        , android.widget.RelativeLayout layoutRoot
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.layoutRoot = layoutRoot;
    }
}
