/*
 * Carries one flash-sale goods row for data binding. The constructor hands in five views, each
 * kept in a final field for the binding's life: buy button, rounded image, countdown layout,
 * countdown text and time-status text. The goods go in through the abstract setGoods and are read
 * back through getGoods.
 */
package com.tordatec.gzhc.fm.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of one flash-sale goods row: image, buy button and countdown, and the bindable goods.
 */
public abstract class ItemExchangeSeckillBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnBuy;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView goodsImage;
    @NonNull
    public final android.widget.LinearLayout llCountdown;
    @NonNull
    public final android.widget.TextView tvCountdown;
    @NonNull
    public final android.widget.TextView tvTimeStatus;

    @Bindable
    protected com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean mGoods;

    /**
     * The views are matched by position. tvCountdown and tvTimeStatus are both TextView, so
     * swapping them still compiles but puts each text in the other's view.
     */
    protected ItemExchangeSeckillBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnBuy
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView goodsImage
        , android.widget.LinearLayout llCountdown
        , android.widget.TextView tvCountdown
        , android.widget.TextView tvTimeStatus
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.goodsImage = goodsImage;
        this.llCountdown = llCountdown;
        this.tvCountdown = tvCountdown;
        this.tvTimeStatus = tvTimeStatus;
    }

    public abstract void setGoods(@Nullable com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods);

    @Nullable
    public com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean getGoods() {
        return mGoods;
    }
}
