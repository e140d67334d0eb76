/*
 * Declares the views of a merchant row (two containers, a goods list and five text views) plus the
 * bindable merchant a subclass binds through setMerchant. setBean and getBean are a second name
 * for the same variable: setBean calls setMerchant, and getBean reads the same field as
 * getMerchant.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the first home recommendation row and the bindable merchant.
 */
public abstract class ItemHomeRecommend1Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llPer;
    @NonNull
    public final android.widget.LinearLayout llStar;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvGoods;
    @NonNull
    public final android.widget.TextView addressView;
    @NonNull
    public final android.widget.TextView distanceView;
    @NonNull
    public final android.widget.TextView gradeView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView perConsumeAmountView;

    /**
     * Null until the subclass's setMerchant stores a value.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant;

    protected ItemHomeRecommend1Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llPer
        , android.widget.LinearLayout llStar
        , android.support.v7.widget.RecyclerView rvGoods
        , android.widget.TextView addressView
        , android.widget.TextView distanceView
        , android.widget.TextView gradeView
        , android.widget.TextView nameView
        , android.widget.TextView perConsumeAmountView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPer = llPer;
        this.llStar = llStar;
        this.rvGoods = rvGoods;
        this.addressView = addressView;
        this.distanceView = distanceView;
        this.gradeView = gradeView;
        this.nameView = nameView;
        this.perConsumeAmountView = perConsumeAmountView;
    }

    public abstract void setMerchant(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean getMerchant() {
        return merchant;
    }

    /**
     * The callers name the merchant variable bean.
     */
    public void setBean(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean bean) {
        // Calls the abstract setter instead of assigning the field, so both names take the same
        // path through the subclass.
        setMerchant(bean);
    }

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean getBean() {
        // Returns the same field as getMerchant, so either name returns what was last set through
        // either one.
        return merchant;
    }
}
