/*
 * Binds the rank list layout. The public constructor maps five view slots from the root, and the
 * private constructor gives the top bar, empty view, refresh layout and list to
 * RankListBaseBinding by index. No variables or observables exist, so setVariable accepts any id
 * and executeBindings only clears dirtyFlags. Screens reach the views through the base class
 * fields.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RankListBinding5 extends RankListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These indices must agree with the casts in the private constructor; slot 0 is read as
        // the root layout.
        viewIdMap.put(R.id.topbar, 1);
        viewIdMap.put(R.id.emptyView, 2);
        viewIdMap.put(R.id.swipe_refresh, 3);
        viewIdMap.put(R.id.rank_list, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;


    /*===================================================================================================*/
    private long dirtyFlags = -1;

    public RankListBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private RankListBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes emptyView, rankList, swipeRefresh and topBar in that order,
        // so the indices here run 2, 4, 3, 1 rather than ascending.
        super(bindingComponent, root, 0
                , (QMUIEmptyView) bindings[2]
                , (RecyclerView) bindings[4]
                , (AutoSwipeRefreshLayout) bindings[3]
                , (QMUITopBar) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the starting -1 with one bit, so hasPendingBindings stays true only until
            // the first executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts every id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass; no view depends on them.
            this.dirtyFlags = 0L;

        }
        // batch finished

    }
}
