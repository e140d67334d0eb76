/*
 * Declares the bound ShopResult and the avatar image, star container and grade text for one shop
 * row, stored by the subclass constructor into public final fields. The value is set through the
 * abstract setShopResult and read back by getShopResult, which returns null until something is
 * stored.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.merchant.ShopResult;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class ShopItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ShopResult shopResult;

    @NonNull
    public final QMUIRadiusImageView avatarImage;

    @NonNull
    public final LinearLayout starContainer;

    @NonNull
    public final TextView gradeText;

    protected ShopItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , QMUIRadiusImageView avatarImage
        , LinearLayout starContainer
        , TextView gradeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.starContainer = starContainer;
        this.gradeText = gradeText;
    }
    public abstract void setShopResult(@Nullable com.tordatec.gzhc.fm.model.merchant.ShopResult shopResult);

    @Nullable
    public com.tordatec.gzhc.fm.model.merchant.ShopResult getShopResult() {
        return shopResult;
    }
}
