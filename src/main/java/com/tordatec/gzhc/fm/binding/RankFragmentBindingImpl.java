/*
 * Builds the ranking screen binding from an inflated root. mapBindings fills seven slots, and the
 * constructor casts them to the five superclass views plus a private root LinearLayout and content
 * FrameLayout. Nothing is observed, so the binding keeps only a one-bit dirty mask: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it without touching any view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RankFragmentBindingImpl extends RankFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots: empty marker 2, top bar 3, empty view 4, refresh layout 5, list 6.
     * Slots 0 and 1 are the root and the content frame.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.empty, 2);
        viewIds.put(R.id.topbar, 3);
        viewIds.put(R.id.emptyView, 4);
        viewIds.put(R.id.swipe_refresh, 5);
        viewIds.put(R.id.rank_list, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Held in slot 1, with its tag cleared like the root's. It has no public field.
     */
    @NonNull
    private final FrameLayout contentFrame;
    // data binding
    private long dirtyFlags = -1L;

    private RankFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order (marker, empty view, list, refresh layout,
        // top bar), not slot order.
        super(bindingComponent, root, 0, (View) bindings[2], (QMUIEmptyView) bindings[4], (RecyclerView)
                        bindings[6], (AutoSwipeRefreshLayout) bindings[5], (QMUITopBar) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public RankFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit. It marks the binding pending until the next executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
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
        // Reads and clears the mask under the lock. There is nothing to bind.
        long dirtyFlag = 0L;
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0L;
        }
    }
}
