/*
 * Shows a shop row whose only bound value is the shop name. The avatar, star container and grade
 * text are located by id and handed to ShopItemBinding for other code to fill. setShopResult, or
 * setVariable with id 21, sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes
 * and clears mDirtyFlags under the lock before copying the name into its view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class ShopItemBindingImpl extends ShopItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three id-mapped views take slots 2 to 4. Slot 0 is the root layout and slot 1 the
        // name view, which gives the array size of 5.
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.ll_star, 3);
        sViewsWithIds.put(R.id.tv_grade, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;

    public ShopItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShopItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root and the name view stay private to this class, and executeBindings writes only
        // to nameText.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A bare 0x2 still passes the 0x3 mask, so the name is rewritten even when the
                // shop is unchanged.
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
         // Other ids return false without touching shopResult.
         if (21 == variableId) {
            setShopResult((com.tordatec.gzhc.fm.model.merchant.ShopResult) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShopResult(@Nullable com.tordatec.gzhc.fm.model.merchant.ShopResult shopResult) {
        this.shopResult = shopResult;
        synchronized(this) {
            // OR preserves a pending invalidation: 0x2 | 0x1 = 0x3, handled in one pass.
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
        com.tordatec.gzhc.fm.model.merchant.ShopResult shopResult = this.shopResult;
        java.lang.String shopName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no shop the name stays null and the view is cleared.
                if (shopResult != null) {
                    // read shopResult.name
                    shopName = shopResult.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, shopName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shopResult
        flag 1 (0x2L): null
    flag mapping end*/
}
