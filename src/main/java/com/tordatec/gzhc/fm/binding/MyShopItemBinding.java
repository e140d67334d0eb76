/*
 * Base class for a shop row binding, exposing its image and name views and a bindable shop item. A
 * subclass supplies the views through the constructor and implements setShop. getShop returns the
 * stored shop, or null if none has been set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.merchant.MyShopResult;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class MyShopItemBinding extends ViewDataBinding {
    @NonNull
    public final QMUIRadiusImageView imageView;
    @NonNull
    public final TextView nameView;
    /**
     * The field is protected so a subclass's setShop can assign it directly.
     */
    @Bindable
    protected MyShopResult.DataBean shop;
    protected MyShopItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , QMUIRadiusImageView imageView, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.nameView = nameView;
    }
    public abstract void setShop(@Nullable MyShopResult.DataBean Shop);

    @Nullable
    public MyShopResult.DataBean getShop() {
        return shop;
    }
}
