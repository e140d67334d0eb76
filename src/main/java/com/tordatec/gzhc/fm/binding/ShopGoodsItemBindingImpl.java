/*
 * Binds a ShopGoodsResult to one goods row. setData stores it in mData, raises bit 0x1 and
 * requests a rebind, and executeBindings writes the name and price into two text views found by
 * their layout tags. The image view and the two text views found by id go to ItemShopGoodsBinding,
 * and nothing here writes to them. Bit 0x2 marks a full invalidate, which also rereads the bean.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds one shop goods bean into the name and price texts.
 */
public class ShopGoodsItemBindingImpl extends com.tordatec.gzhc.fm.databinding.ItemShopGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only views without expressions are listed; the name and price views fill slots 4 and 5
        // through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item, 1);
        sViewsWithIds.put(R.id.tv_delete, 2);
        sViewsWithIds.put(R.id.tv_edit, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView priceView;

    public ShopGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in 0, the id views in 1 to 3, name in 4 and price in 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShopGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView = (android.widget.TextView) bindings[4];
        this.nameView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[5];
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, so a pending 0x1 is dropped, but the 0x3 mask below still
                // rebinds from mData.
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
        // 4 is also the id setData passes to notifyPropertyChanged; any other id returns false.
        if (4 == variableId) {
            setData((com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult Data) {
        this.mData = Data;
        synchronized(this) {
            // Locked because executeBindings swaps the flags out under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        java.lang.String dataPrice = null;
        // mData is read once into a local, so the name and the price both come from the same bean.
        com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult data = mData;

        // Either bit passes the 0x3 mask: 0x1 & 0x3 = 0x1 after setData, and 0x2 & 0x3 = 0x2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null bean both strings stay null, so both text views are cleared.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                    // read data.price
                    dataPrice = java.lang.String.valueOf(data.getPrice());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, dataName);
            // The price text is String.valueOf of getPrice, its default text form, with no
            // currency or decimal formatting applied.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, dataPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
