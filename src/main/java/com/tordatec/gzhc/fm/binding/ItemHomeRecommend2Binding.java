/*
 * Declares the views of a merchant row (an image, two containers and six text views) plus the
 * bindable merchant a subclass binds through setMerchant. setBean and getBean are a second name
 * for the same variable: setBean calls setMerchant, and getBean reads the same field as
 * getMerchant, so mixing the two names stays consistent.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the second home recommendation row and the bindable merchant.
 */
public abstract class ItemHomeRecommend2Binding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivImg;
    @NonNull
    public final android.widget.LinearLayout llPer;
    @NonNull
    public final android.widget.LinearLayout llStar;
    @NonNull
    public final android.widget.TextView addressView;
    @NonNull
    public final android.widget.TextView distanceView;
    @NonNull
    public final android.widget.TextView gradeView;
    @NonNull
    public final android.widget.TextView monthSalesNumView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView perConsumeAmountView;

    /**
     * Null until the subclass's setMerchant stores a value.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant;

    protected ItemHomeRecommend2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivImg
        , android.widget.LinearLayout llPer
        , android.widget.LinearLayout llStar
        , android.widget.TextView addressView
        , android.widget.TextView distanceView
        , android.widget.TextView gradeView
        , android.widget.TextView monthSalesNumView
        , android.widget.TextView nameView
        , android.widget.TextView perConsumeAmountView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.llPer = llPer;
        this.llStar = llStar;
        this.addressView = addressView;
        this.distanceView = distanceView;
        this.gradeView = gradeView;
        this.monthSalesNumView = monthSalesNumView;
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
