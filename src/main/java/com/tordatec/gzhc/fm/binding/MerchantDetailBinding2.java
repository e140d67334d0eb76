/*
 * Base binding for a merchant goods row backed by a MerchantDetail.GoodsListBean. It keeps the
 * bean in mData, exposes four views including an AddWidget, and leaves setGoods to the subclass,
 * which must write mData for getGoods to return it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.AddWidget;

public abstract class MerchantDetailBinding2 extends android.databinding.ViewDataBinding {

    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean mData;

    @NonNull
    public final AddWidget addWidget;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ImageView imageView;

    /**
     * Receives the views in the order add widget, name, price, image. The subclass takes them from
     * its bindings array before this constructor runs.
     */
    protected MerchantDetailBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AddWidget addWidget
        , TextView nameView
        , TextView priceView
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addWidget = addWidget;
        this.nameView = nameView;
        this.priceView = priceView;
        this.imageView = imageView;
    }

    public abstract void setGoods(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean Goods);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean getGoods() {
        return mData;
    }
}
