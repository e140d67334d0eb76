/*
 * Carries one shop goods row for data binding. The image, delete and edit views come in through
 * the constructor and are held in final fields. The row's data is a whole ShopGoodsResult, not a
 * nested bean, and it goes in through setData and comes back out through getData.
 */
package com.tordatec.gzhc.fm.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of one shop goods row: image, edit and delete, and the bindable goods.
 */
public abstract class ItemShopGoodsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivItem;
    @NonNull
    public final android.widget.TextView tvDelete;
    @NonNull
    public final android.widget.TextView tvEdit;

    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult mData;

    /**
     * tvDelete and tvEdit are both TextView, so a caller that swaps their positions still compiles
     * but wires the delete text to edit and the edit text to delete.
     */
    protected ItemShopGoodsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivItem
        , android.widget.TextView tvDelete
        , android.widget.TextView tvEdit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItem = ivItem;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    public abstract void setData(@Nullable com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult data);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult getData() {
        return mData;
    }
}
