/*
 * Binds an order row: the merchant's name goes into this row's own text view, and the current
 * order item goes into an included goods layout whose binding is orderItemBinding. Two variables
 * are accepted: id 21 for the order (bit 0x2) and id 14 for the order item (bit 0x4).
 * Invalidation, pending-work checks and the lifecycle owner are all passed on to the included
 * binding. Each executeBindings pass ends by running that binding's own pending bindings, so both
 * update in the same pass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.order.OrderList;

public class OrderListItemBinding extends MerchantOrderItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // 12 is the number of binding slots. The include entry says the root at index 0 contains
        // item_order_list_goods, whose binding is placed in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, 
            new String[] {"item_order_list_goods"},
            new int[] {2},
            new int[] {R.layout.item_order_list_goods});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_type, 3);
        viewIdMap.put(R.id.rv_item, 4);
        viewIdMap.put(R.id.ll_type_content, 5);
        viewIdMap.put(R.id.tv_remark, 6);
        viewIdMap.put(R.id.tv_count, 7);
        viewIdMap.put(R.id.tv_total, 8);
        viewIdMap.put(R.id.ll_btn, 9);
        viewIdMap.put(R.id.tv_btn1, 10);
        viewIdMap.put(R.id.tv_btn2, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public OrderListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }
    private OrderListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the included layout's binding rather than a view, which is why it is cast
        // to OrderListItemBinding2. A local field count of 1 gives that binding an observer slot.
        super(bindingComponent, root, 1
            , (com.tordatec.gzhc.fm.binding.OrderListItemBinding2) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.merchantNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the included binding as well makes its next pass a full one too, not just
        // this row's.
        orderItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting only in the included binding still counts as pending for this row.
        if (orderItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setOrder((com.tordatec.gzhc.fm.model.order.OrderList.DataBean) variable);
            }
            else if (14 == variableId) {
                // Id 14 is the second accepted variable. For either id, an object of the wrong
                // type throws ClassCastException.
                setOrderItem((com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable OrderList.DataBean order) {
        this.mOrder = order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setOrderItem(@Nullable OrderList.DataBean.OrderItemsBean orderItem) {
        this.mOrderItem = orderItem;
        synchronized(this) {
            // 0x4 is inside the 0xc mask but not inside 0xa, so a new order item is forwarded to
            // the included binding without the merchant name being read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner _lifecycleOwner) {
        super.setLifecycleOwner(_lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle as this row.
        orderItemBinding.setLifecycleOwner(_lifecycleOwner);
    }
    private boolean onChangeOrderItemBinding(OrderListItemBinding2 OrderItemBinding, int fieldId) {
        // Field id 0 marks the included binding as changed under bit 0x1. That bit is in neither
        // 0xa nor 0xc, so it changes no view here; it only leads to the included binding's own
        // pass at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderItemBinding((com.tordatec.gzhc.fm.binding.OrderListItemBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String orderMerchantName = null;
        com.tordatec.gzhc.fm.model.order.OrderList.DataBean.MerchantBean orderMerchant = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.model.order.OrderList.DataBean order = mOrder;
        com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean orderItem = mOrderItem;

        // 0xa is 0x2 | 0x8. Example: setOrder alone leaves the flags at 0x2. Since 0x2 & 0xa =
        // 0x2, the name is read again, and since 0x2 & 0xc = 0, the order item is not forwarded.
        if ((dirtyFlags & 0xaL) != 0) {

                if (order != null) {
                    // read order.merchant
                    orderMerchant = order.getMerchant();
                }


                // A null order and a null merchant both leave the name null, which empties
                // merchantNameView.
                if (orderMerchant != null) {
                    // read order.merchant.name
                    orderMerchantName = orderMerchant.getName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            orderItemBinding.setOrderItem(orderItem);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.merchantNameView, orderMerchantName);
        }
        // we need to execute the executePendingBindings of the included layout
        executeBindingsOn(orderItemBinding);
    }
    // dirty flags: 0x1L included goods layout, 0x2L order, 0x4L orderItem, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
