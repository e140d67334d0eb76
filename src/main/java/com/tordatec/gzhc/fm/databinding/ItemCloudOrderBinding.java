/*
 * Carries one cloud order row for data binding. The subclass passes in the root view and the row's
 * ImageView through the constructor. The row's order goes in through setData and comes back out
 * through getData. The image reference is final, so it stays fixed for the binding's whole life.
 */
package com.tordatec.gzhc.fm.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the image of one cloud order row and the bindable order.
 */
public abstract class ItemCloudOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;

    @Bindable
    protected com.tordatec.gzhc.fm.model.wine.CloudOrderListResult.DataBean mData;

    protected ItemCloudOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setData(@Nullable com.tordatec.gzhc.fm.model.wine.CloudOrderListResult.DataBean data);

    @Nullable
    public com.tordatec.gzhc.fm.model.wine.CloudOrderListResult.DataBean getData() {
        return mData;
    }
}
