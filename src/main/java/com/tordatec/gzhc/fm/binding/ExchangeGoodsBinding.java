/*
 * Holds the exchange button and goods image of one goods row, plus the bindable GoodsListBean.
 * Subclasses implement setGoods, and getGoods reads the protected mGoods field that they fill.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the exchange button and image of one recommended exchange goods row, and the bindable goods.
 */
public abstract class ExchangeGoodsBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnExchange;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView goodsImage;

    /**
     * Starts null, and only subclasses can write it. ExchangeGoodsBindingImpl writes it in
     * setGoods before requesting a rebind.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean mGoods;

    protected ExchangeGoodsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnExchange
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView goodsImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExchange = btnExchange;
        this.goodsImage = goodsImage;
    }

    /**
     * Null is accepted; in ExchangeGoodsBindingImpl a null bean clears the three row texts on the
     * next bind.
     */
    public abstract void setGoods(@Nullable com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods);

    /**
     * Returns the last bean stored by setGoods, or null before any has been set.
     */
    @Nullable
    public com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean getGoods() {
        return mGoods;
    }
}
