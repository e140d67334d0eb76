/*
 * Wires a path item layout that has no bound variables. It locates an image, a gradient side
 * label, a path text view and a time label by id and hands them to its parent binding. A rebind
 * then has nothing to compute.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.GradientTextView;
import com.dk.view.patheffect.PathTextView;

public class PathItemBindingImpl extends PathTextLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 4, which must match the casts in the private constructor; slot 0
        // is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_side, 2);
        sViewsWithIds.put(R.id.tv_path, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
    }

    // views
    @NonNull
    private final FrameLayout flRoot;

    private long mDirtyFlags = -1L;

    public PathItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PathItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing is observed; the parent receives the views in its
        // own parameter order, so slot 3 goes in before slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (PathTextView) bindings[3]
                , (GradientTextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }


    @Override
    protected void executeBindings() {
        // A pass only clears the pending flags, so hasPendingBindings returns false after the
        // first pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
