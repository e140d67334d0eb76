/*
 * Base binding for a merchant list row backed by MerchantListBean.DataBean. It holds the bean in
 * mData and exposes the comment flow layout, the rounded image, the root and start layouts and the
 * distance text. It leaves setData to the subclass, which must write mData for getData to return
 * it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.tordatec.gzhc.fm.widget.RoundAngleImageView;

public abstract class MerchantListBinding2 extends android.databinding.ViewDataBinding {

    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean mData;

    @NonNull
    public final BGAFlowLayout commentList;
    @NonNull
    public final RoundAngleImageView imageView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout startLayout;
    @NonNull
    public final TextView distanceView;

    /**
     * Views arrive in the order comment list, image, root layout, start layout, distance. The
     * subclass casts them from its bindings array before this constructor runs.
     */
    protected MerchantListBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BGAFlowLayout commentList
        , RoundAngleImageView imageView
        , LinearLayout rootLayout
        , LinearLayout startLayout
        , TextView distanceView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.commentList = commentList;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.startLayout = startLayout;
        this.distanceView = distanceView;
    }

    public abstract void setData(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Data);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean getData() {
        return mData;
    }
}
