/*
 * Declares the views and the bindable ad field shared by an ad-card row binding. Concrete
 * subclasses pass the looked-up views into the constructor and implement setMerchantAd to store
 * the ad and schedule a rebind. getMerchantAd returns whatever was stored last.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class MerchantAdBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final QMUIRadiusImageView imageView;
    @NonNull
    public final TextView statusView;
    @Bindable
    protected MerchantAdResult mMerchantAd;
    protected MerchantAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, TextView titleView, QMUIRadiusImageView imageView
        , TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.statusView = statusView;
    }
    public abstract void setMerchantAd(@Nullable MerchantAdResult MerchantAd);

    @Nullable
    public MerchantAdResult getMerchantAd() {
        return mMerchantAd;
    }
}
