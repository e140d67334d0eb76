/*
 * Shows one shop in a card: the shop's name and employee count go into two TextViews, while a
 * status text and a round image are located by id and handed to MyShopItemBinding for other code
 * to fill. setShop, or setVariable with id 21, stores the DataBean and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings later clears both bits and copies the two strings
 * into the views. Every read and write of mDirtyFlags happens under the object's lock, so a setter
 * on one thread and a rebind on another see one consistent flag word.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class MyShopItemBindingImpl extends MyShopItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_status and iv_shop take slots 3 and 4. Slots 1 and 2 hold the name and employee-count
        // views, which are not listed here, and slot 0 is the card, hence the array size of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.iv_shop, 4);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView employeeCountText;

    public MyShopItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyShopItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.employeeCountText = (android.widget.TextView) bindings[2];
        this.employeeCountText.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind finds all views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough to force a full rebind, because executeBindings tests
                // the mask 0x3, which covers it.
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
         // Any other id is refused and leaves the stored shop unchanged, so callers can tell
         // whether this binding uses that variable.
         if (21 == variableId) {
            setShop((com.tordatec.gzhc.fm.model.merchant.MyShopResult.DataBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShop(@Nullable com.tordatec.gzhc.fm.model.merchant.MyShopResult.DataBean shop) {
        this.shop = shop;
        synchronized(this) {
            // OR keeps any bit already pending. For example, after invalidateAll has left 0x2,
            // setting a shop gives 0x3, and both views are rewritten once.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 21 before the rebind is scheduled.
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
        // Reads this.shop once, so both getters run on the same object even if setShop replaces
        // the field meanwhile.
        com.tordatec.gzhc.fm.model.merchant.MyShopResult.DataBean shop = this.shop;
        java.lang.String shopEmployeeCount = null;
        java.lang.String shopName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no shop both strings stay null, so the name and count views are cleared
                // rather than keeping an earlier shop's text.
                if (shop != null) {
                    // read shop.employeeCount
                    shopEmployeeCount = shop.getEmployeeCount();
                    // read shop.name
                    shopName = shop.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, shopName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.employeeCountText, shopEmployeeCount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shop
        flag 1 (0x2L): null
    flag mapping end*/
}
