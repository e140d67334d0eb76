/*
 * Abstract binding for a merchant row. It keeps the bound merchant bean and exposes a flow layout
 * of tags, a rounded avatar image, an info layout and a name text as public final fields.
 * Subclasses implement setMerchant, which must store the bean in merchant for getMerchant to
 * return it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.tordatec.gzhc.fm.widget.RoundAngleImageView;

public abstract class MerchantBaseBinding extends ViewDataBinding {

    /**
     * Written by a subclass's setMerchant; it may be null.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant;

    @NonNull
    public final BGAFlowLayout flowTags;

    @NonNull
    public final RoundAngleImageView avatarImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView nameView;

    /**
     * Views are stored exactly as passed; the subclass decides which mapped view fills each slot.
     */
    protected MerchantBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BGAFlowLayout flowTags
        , RoundAngleImageView avatarImage
        , LinearLayout infoLayout
        , TextView nameView
    ) {
        super( bindingComponent, root, localFieldCount);
        this.flowTags = flowTags;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.nameView = nameView;
    }
    public abstract void setMerchant(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Merchant) ;

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean getMerchant() {
        return merchant;
    }
}
