/*
 * Holds the image and stock count text of one goods row plus the bindable GoodsListBean.
 * Subclasses implement setGoods and fill the protected goods field that getGoods returns.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the image and stock text of one snap-up goods row and the bindable goods.
 */
public abstract class ExchangeImageBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView image;
    @NonNull
    public final android.widget.TextView tvStockNum;

    /**
     * Starts null and is written only by subclasses; getGoods reads it directly.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods;

    protected ExchangeImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView image
        , android.widget.TextView tvStockNum
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tvStockNum = tvStockNum;
    }

    /**
     * Abstract; whether and when the image and stock text change is decided by the subclass. Null
     * is accepted.
     */
    public abstract void setGoods(@Nullable com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods);

    /**
     * Returns the stored bean as is, or null before any has been set.
     */
    @Nullable
    public com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean getGoods() {
        return goods;
    }
}
