/*
 * Declares the views and the bound order item for one row of an order's detail list, and leaves
 * setOrderItem to a subclass. The subclass constructor supplies the container, the item image and
 * the name view, which are kept in public final fields.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.order.OrderDetail;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class OrderDetailItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected OrderDetail.OrderItemsBean orderItem;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final QMUIRadiusImageView itemImage;

    @NonNull
    public final TextView nameText;

    protected OrderDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , QMUIRadiusImageView itemImage
        , TextView nameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.itemImage = itemImage;
        this.nameText = nameText;
    }
    /**
     * Implementations receive a nullable item. getOrderItem returns whatever orderItem currently
     * holds, which is null until a value is stored.
     */
    public abstract void setOrderItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderDetail.OrderItemsBean orderItem);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderDetail.OrderItemsBean getOrderItem() {
        return orderItem;
    }
}
