/*
 * Binds a merchant list layout to a MerchantListViewModel through clicks only. Two listeners are
 * built in the constructor with source ids and attached to the image buttons when the listener bit
 * is dirty. _internalCallbackOnClick routes a tap to onBack or search on whatever view model is
 * set at that moment. Nothing is observed, so onFieldChange never marks a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class MerchantListBinding extends MerchantListBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;

    public MerchantListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 and 2 are the two image buttons, and 3–6 are the ids in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MerchantListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tordatec.gzhc.fm.widget.DropDownMenu) bindings[6]
            , (com.tordatec.baselib.widget.ClearEditText) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            );
        // Only these two views and the root get their tags reset here.
        this.ibOne.setTag(null);
        this.ibTwo.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        // ibOne is given source id 2 (search) and ibTwo source id 1 (onBack), as handled in
        // _internalCallbackOnClick.
        this.clickListener1 = new OnClickListener(this, 2);
        this.clickListener2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the listener bit; invalidateAll sets it so the buttons get their
                // listeners on the first pass.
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

    /**
     * Any other id returns false and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the binding variable id of the view model
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, but executeBindings tests only 0x2, so a new view model changes no views.
     * Clicks still reach it because the callback reads this.viewModel when tapped.
     */
    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel viewModel = this.viewModel;
        // Attaches listeners only when 0x2 is set, which happens through invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ibOne.setOnClickListener(clickListener1);
            this.ibTwo.setOnClickListener(clickListener2);
        }
    }

    /**
     * A null view model or an unlisted source id makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBack();
                }
                break;
            }
            case 2: {
                com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.search();
                }
                break;
            }
        }
    }

    /**
     * No observables are registered (local field count 0), so there is never a field change to
     * handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): click listeners
    flag mapping end*/
    static {
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.rb_goods, 4);
        sViewsWithIds.put(R.id.rb_merchant, 5);
        sViewsWithIds.put(R.id.dm_sort, 6);
    }
}
