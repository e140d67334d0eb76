/*
 * Binds a layout made of a banner, a list and a swipe refresh layout, and accepts a
 * ButterFlyViewModel as its only variable. mapBindings fills three slots, with the swipe layout in
 * slot 0 as the root. The view model is stored through setVariable or setViewModel.
 * executeBindings reads no view model data and only clears the dirty flags that invalidateAll set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.main.vm.ButterFlyViewModel;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.tordatec.gzhc.fm.widget.BannerLayout;

public class ButterFlyBinding extends ButterFlyBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        // Slot 0 is left for the root view, which here is the swipe refresh layout; that gives an
        // array size of 3.
        sViewsWithIds.put(R.id.rv_list, 2);
    }

    public ButterFlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ButterFlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BannerLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (AutoSwipeRefreshLayout) bindings[0]
        );
        // Clears the root view's plain tag; setRootTag then stores the binding under a separate
        // keyed tag.
        swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 only; the value just needs to be nonzero for hasPendingBindings to report
            // work.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 22 is the id of the viewModel binding variable
        if (22 == variableId) {
            // The cast throws ClassCastException if the object is not a ButterFlyViewModel; a null
            // is accepted.
            setViewModel((ButterFlyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ButterFlyViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, unlike
        // CertificateBinding.setViewModel.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
