/*
 * Binds an order summary card. Eight text views show the order's name, id, time, type, order name,
 * size, count and total, while an image, two layouts, a countdown text and two button texts are
 * handed to OrderInfoBinding for other code to drive. The constructor splits a 15-slot view array
 * between the base and this class, then invalidateAll schedules the first pass. setOrder, or
 * setVariable with id 21, marks bit 0x1 and invalidateAll marks bit 0x2. executeBindings clears
 * the shared mDirtyFlags under the lock and copies all eight strings in one pass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class OrderInfoBindingImpl extends OrderInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six id-mapped views take slots 9 to 14. Slot 0 is the root and slots 1 to 8 are the
        // eight text views, so the array holds 15 entries.
        sViewsWithIds.put(R.id.iv_img, 9);
        sViewsWithIds.put(R.id.ll_type_content, 10);
        sViewsWithIds.put(R.id.ll_countdown, 11);
        sViewsWithIds.put(R.id.tv_countdown, 12);
        sViewsWithIds.put(R.id.tv_btn1, 13);
        sViewsWithIds.put(R.id.tv_btn2, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView orderIdText;
    @NonNull
    private final android.widget.TextView timeText;
    @NonNull
    private final android.widget.TextView typeText;
    @NonNull
    private final android.widget.TextView orderNameText;
    @NonNull
    private final android.widget.TextView sizeText;
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.TextView totalText;

    public OrderInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OrderInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the slots in the order 9, 11, 10, 13, 14, 12. The countdown layout
        // (11) comes before the type-content layout (10), and the countdown text (12) comes last.
        // A slot change must be mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 8 are taken in the order name, order id, time, type, order name, size, count,
        // total. Each getter in executeBindings reaches its view through this mapping.
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.orderIdText = (android.widget.TextView) bindings[2];
        this.orderIdText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        this.typeText = (android.widget.TextView) bindings[4];
        this.typeText.setTag(null);
        this.orderNameText = (android.widget.TextView) bindings[5];
        this.orderNameText.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[6];
        this.sizeText.setTag(null);
        this.countText = (android.widget.TextView) bindings[7];
        this.countText.setTag(null);
        this.totalText = (android.widget.TextView) bindings[8];
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh without a new order. Because executeBindings masks
                // with 0x3, all eight views are rewritten.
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
         // Only id 21 is recognized. Other ids return false and leave the current order in place.
         if (21 == variableId) {
            setOrder((com.tordatec.gzhc.fm.model.order.OrderBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.tordatec.gzhc.fm.model.order.OrderBean order) {
        this.order = order;
        synchronized(this) {
            // OR preserves a pending full refresh: 0x2 | 0x1 = 0x3, which is still handled in one
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of id 21 are notified before the rebind is requested.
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
        // The order is read once into a local, so every getter below runs on the same object even
        // if setOrder replaces the field concurrently.
        com.tordatec.gzhc.fm.model.order.OrderBean order = this.order;
        java.lang.String orderCount = null;
        java.lang.String orderType = null;
        java.lang.String orderTotal = null;
        java.lang.String orderName = null;
        java.lang.String orderSize = null;
        java.lang.String orderId = null;
        // orderName2 holds order.getName() and goes to nameText, while orderName holds
        // getOrderName() and goes to orderNameText. The two are easy to swap.
        java.lang.String orderName2 = null;
        java.lang.String orderTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no order, all eight strings stay null and every text view is cleared
                // instead of showing the previous order.
                if (order != null) {
                    // read order.count
                    orderCount = order.getCount();
                    // read order.type
                    orderType = order.getType();
                    // read order.total
                    orderTotal = order.getTotal();
                    // read order.orderName
                    orderName = order.getOrderName();
                    // read order.size
                    orderSize = order.getSize();
                    // read order.orderId
                    orderId = order.getOrderId();
                    // read order.name
                    orderName2 = order.getName();
                    // read order.time
                    orderTime = order.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, orderCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, orderType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, orderTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNameText, orderName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, orderSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderIdText, orderId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, orderName2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, orderTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
