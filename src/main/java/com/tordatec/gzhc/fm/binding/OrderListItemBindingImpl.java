/*
 * Fills one product line of an order-list entry with the item's name, quantity and price. All five
 * views belong to OrderListItemBinding2, so this class only maps them from a 5-slot array, clears
 * their tags and tracks changes in mDirtyFlags. setOrderItem, or setVariable with id 21, sets bit
 * 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock before
 * writing the three texts.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class OrderListItemBindingImpl extends OrderListItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the item image is found by id, in slot 4. The container is slot 0 and the three
        // text views fill slots 1 to 3.
        sViewsWithIds.put(R.id.iv_item, 4);
    }

    public OrderListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the num parameter gets slot 3 and the price
        // parameter gets slot 2, so numText and priceText come from slots 3 and 2 respectively.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // These fields are assigned by the base constructor, which is why their tags can be
        // cleared only after super returns.
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.numText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full pass. executeBindings masks with 0x3, so all three views
                // are rewritten.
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
         // Ids other than 21 return false and store nothing.
         if (21 == variableId) {
            setOrderItem((com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOrderItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean orderItem) {
        this.orderItem = orderItem;
        synchronized(this) {
            // OR keeps pending bits, so a new item arriving after invalidateAll gives 0x3, and a
            // single pass covers both.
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
        // Read once, so the three getters all see the same item.
        com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean orderItem = this.orderItem;
        java.lang.String num = null;
        java.lang.String name = null;
        java.lang.String price = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves every string null, which blanks the three views.
                if (orderItem != null) {
                    // read num
                    num = orderItem.getNum();
                    // read name
                    name = orderItem.getName();
                    // read price
                    price = orderItem.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numText, num);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, price);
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
