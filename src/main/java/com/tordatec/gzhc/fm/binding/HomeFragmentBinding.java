/*
 * Connects the home layout's views to a binding that has no variables and no observed fields. The
 * constructor collects fourteen views by id and hands them to the superclass in its parameter
 * order. Binding passes then only clear the pending flag.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class HomeFragmentBinding extends ExchangeBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout's view ids to slots 1 through 14. Slot 0 is the root LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topbar,1);
        sViewsWithIds.put(R.id.swipeLayout,2);
        sViewsWithIds.put(R.id.banner_top,3);
        sViewsWithIds.put(R.id.btn_search,4);
        sViewsWithIds.put(R.id.tv_type1,5);
        sViewsWithIds.put(R.id.tv_snapup_more,6);
        sViewsWithIds.put(R.id.rv_qg,7);
        sViewsWithIds.put(R.id.tv_type2,8);
        sViewsWithIds.put(R.id.tv_seckill_more,9);
        sViewsWithIds.put(R.id.rv_ms,10);
        sViewsWithIds.put(R.id.iv_banner_middle,11);
        sViewsWithIds.put(R.id.tv_type3,12);
        sViewsWithIds.put(R.id.tv_recommend_more,13);
        sViewsWithIds.put(R.id.rv_tj,14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots hold the root plus the fourteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable registration slots are used. The array indexes
        // must match sViewsWithIds, for example btn_search at 4 and rv_tj at 14.
        super(bindingComponent, root, 0
            , (com.tordatec.gzhc.fm.widget.BannerLayout) bindings[3]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists here, so a full invalidate and the initial state are the same
                // single bit.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
