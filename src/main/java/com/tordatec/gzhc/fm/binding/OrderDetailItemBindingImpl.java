/*
 * Fills an order-detail row with an item's name, price and quantity text. The inflated tree is
 * split into a 5-slot array: the container, item image and name view go to OrderDetailItemBinding,
 * while the price and quantity views stay private here. setOrderItem, or setVariable with id 21,
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * bits under the lock, then copies the three strings into their views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class OrderDetailItemBindingImpl extends OrderDetailItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the item image is found by id, in slot 4. The root container is slot 0, and the
        // name, price and quantity views take slots 1 to 3.
        sViewsWithIds.put(R.id.iv_item, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView priceText;
    @NonNull
    private final android.widget.TextView numText;

    public OrderDetailItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderDetailItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The base-class fields are already assigned by super, so their tags are reset to null
        // here, alongside those of the private views.
        this.container.setTag(null);
        this.priceText = (android.widget.TextView) bindings[2];
        this.priceText.setTag(null);
        this.numText = (android.widget.TextView) bindings[3];
        this.numText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2. The 0x3 mask in executeBindings treats it the same as a
                // changed item, so every text view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
         // Accepts only id 21. For any other id nothing is stored and false is returned.
         if (21 == variableId) {
            setOrderItem((com.tordatec.gzhc.fm.model.order.OrderDetail.OrderItemsBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOrderItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderDetail.OrderItemsBean orderItem) {
        this.orderItem = orderItem;
        synchronized(this) {
            // OR keeps an invalidation that is already pending, so 0x2 becomes 0x3 and one
            // executeBindings pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so all three getters run on the same object.
        com.tordatec.gzhc.fm.model.order.OrderDetail.OrderItemsBean orderItem = this.orderItem;
        java.lang.String num = null;
        java.lang.String price = null;
        java.lang.String name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves num, price and name null, which blanks all three views
                // instead of leaving a previous item's values.
                if (orderItem != null) {
                    // read num
                    num = orderItem.getNum();
                    // read price
                    price = orderItem.getPrice();
                    // read name
                    name = orderItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numText, num);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderItem
        flag 1 (0x2L): null
    flag mapping end*/
}
