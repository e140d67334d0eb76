/*
 * Abstract view-binding base for a goods row. It holds the bound goods bean and the row's rounded
 * image view. Subclasses implement setGoods, which stores the bean in goods and schedules the
 * rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.model.wine.GoodsListResult;
import com.tordatec.gzhc.fm.widget.RoundAngleImageView;

public abstract class GoodsItemBaseBinding extends ViewDataBinding {

    /**
     * Written by a subclass's setGoods and returned unchanged by getGoods; it may be null.
     */
    @Bindable
    protected GoodsListResult.DataBean goods;

    @NonNull
    public final RoundAngleImageView image;

    protected GoodsItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundAngleImageView image
    ) {
        super( bindingComponent, root, localFieldCount);
        this.image = image;
    }
    public abstract void setGoods(@Nullable GoodsListResult.DataBean Goods) ;

    @Nullable
    public GoodsListResult.DataBean getGoods() {
        return goods;
    }
}
