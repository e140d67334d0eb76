/*
 * Declares the views and the bound item for one product line inside an order-list entry. The
 * container, item image, and name, quantity and price texts are all passed in by the subclass and
 * kept in public final fields. The item itself lives in the @Bindable orderItem field, which the
 * abstract setOrderItem writes and getOrderItem reads back.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.order.OrderList;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class OrderListItemBinding2 extends ViewDataBinding {

    // variables
    @Bindable
    protected OrderList.DataBean.OrderItemsBean orderItem;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final QMUIRadiusImageView itemImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView numText;

    @NonNull
    public final TextView priceText;

    /**
     * Views arrive in the order container, image, name, num, price. Subclasses must cast their
     * slots to match this order, whatever slot numbers the views occupy.
     */
    protected OrderListItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , QMUIRadiusImageView itemImage
        , TextView nameText
        , TextView numText
        , TextView priceText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.itemImage = itemImage;
        this.nameText = nameText;
        this.numText = numText;
        this.priceText = priceText;
    }
    /**
     * getOrderItem returns null until an implementation stores a value in orderItem.
     */
    public abstract void setOrderItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean orderItem);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean getOrderItem() {
        return orderItem;
    }
}
