/*
 * Holds the views of a grid screen with a top bar, an add icon, a manager label, an expandable
 * grid and an empty-state container, and passes them to GridManagerBinding as public fields. It
 * binds no variables and observes no fields, so a binding pass only clears its dirty flag and
 * touches no view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.ExpandableGridView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddManagerBinding extends GridManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
@Nullable
    private static final SparseIntArray sViewsWithIds;
static {
        // Slots 1 to 5 here must match the bindings indexes cast in the private constructor; slot
        // 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.iv_add, 2);
        sViewsWithIds.put(R.id.tv_manager, 3);
        sViewsWithIds.put(R.id.gv_list, 4);
        sViewsWithIds.put(R.id.ll_empty, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public AddManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: the root at index 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since this binding registers no observable.
        super(bindingComponent, root, 0
            , (ExpandableGridView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (QMUITopBar) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the single dirty bit, so the first pending pass clears it and hasPendingBindings
        // turns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock; with no bound expressions, nothing else
            // follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
