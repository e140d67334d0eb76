/*
 * Abstract data-binding base for one goods row in the merchant detail list. The constructor passes
 * the binding component, root and local field count to ViewDataBinding and keeps each of the row's
 * eleven views in a public final field. The goods bean lives in the bindable mGoods, which the
 * subclass's setGoods writes and getGoods returns.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of one goods row of the merchant detail and the bindable goods.
 */
public abstract class MerchantDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AddWidget addWidget;
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView imageView;
    @NonNull
    public final android.widget.LinearLayout llSale;
    @NonNull
    public final android.widget.RelativeLayout rlSize;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton size;
    @NonNull
    public final android.widget.TextView sizeBadge;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView salesView;
    @NonNull
    public final android.widget.TextView tvSign;

    /**
     * Null until the subclass's setGoods stores a bean; a row reused for another goods item gets
     * its new bean through setGoods.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean mGoods;

    /**
     * Five TextView parameters are adjacent, so swapping two of them still compiles but binds the
     * wrong view to a field such as priceView.
     */
    protected MerchantDetailItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.widget.AddWidget addWidget
        , android.widget.LinearLayout itemLayout
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView imageView
        , android.widget.LinearLayout llSale
        , android.widget.RelativeLayout rlSize
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton size
        , android.widget.TextView sizeBadge
        , android.widget.TextView nameView
        , android.widget.TextView priceView
        , android.widget.TextView salesView
        , android.widget.TextView tvSign
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addWidget = addWidget;
        this.itemLayout = itemLayout;
        this.imageView = imageView;
        this.llSale = llSale;
        this.rlSize = rlSize;
        this.size = size;
        this.sizeBadge = sizeBadge;
        this.nameView = nameView;
        this.priceView = priceView;
        this.salesView = salesView;
        this.tvSign = tvSign;
    }

    /**
     * Abstract so the subclass can store the bean in mGoods and update the row; null is allowed by
     * the annotation.
     */
    public abstract void setGoods(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean goods);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean getGoods() {
        // Returns whatever setGoods last stored, or null before the first call.
        return mGoods;
    }
}
