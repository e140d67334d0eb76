/*
 * Binds a search-list layout that holds no variables. The constructor finds the search field, both
 * buttons, the list and the swipe container by id and stores them through SearchListBaseBinding. A
 * binding pass then only clears the single pending flag, because nothing in the layout is observed
 * or set from data.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class SearchListBinding extends SearchListBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from ids. Slot 0 is the root, which makes the array size 6 in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back,1);
        sViewsWithIds.put(R.id.et_search,2);
        sViewsWithIds.put(R.id.ibtn_search,3);
        sViewsWithIds.put(R.id.swipeLayout,4);
        sViewsWithIds.put(R.id.rank_list,5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is et_search and becomes searchEdit, bindings[3] becomes searchButton,
        // bindings[1] becomes backButton, bindings[5] becomes recyclerView and bindings[4] becomes
        // swipeRefreshLayout. The 0 means no observable slots are used.
        super(bindingComponent, root, 0
            , (com.tordatec.baselib.widget.ClearEditText) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass so that the pending flag gets consumed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag is enough because nothing here depends on data.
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
        // No registrations exist, so this is never a reason to rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id, although nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are only cleared, under the lock, so that hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
