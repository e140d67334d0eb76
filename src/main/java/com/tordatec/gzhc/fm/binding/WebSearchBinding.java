/*
 * Binds a web page layout that has a title bar, a progress bar, an in-page search bar and a
 * WebView. It holds no variables. The constructor finds thirteen views by id and passes them to
 * WebPageBinding in that constructor's order, and a binding pass only clears the single pending
 * flag.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class WebSearchBinding extends WebPageBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 13. Slot 0 is the root LinearLayout, so the array in the constructor
     * has 14 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_title,1);
        sViewsWithIds.put(R.id.ll_back,2);
        sViewsWithIds.put(R.id.iv_back,3);
        sViewsWithIds.put(R.id.tv_title,4);
        sViewsWithIds.put(R.id.ll_menu,5);
        sViewsWithIds.put(R.id.progressbar,6);
        sViewsWithIds.put(R.id.ll_search,7);
        sViewsWithIds.put(R.id.iv_cancel,8);
        sViewsWithIds.put(R.id.et_search,9);
        sViewsWithIds.put(R.id.tv_search_info,10);
        sViewsWithIds.put(R.id.iv_find_last,11);
        sViewsWithIds.put(R.id.iv_find_next,12);
        sViewsWithIds.put(R.id.webView,13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WebSearchBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WebSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's order, not in slot order. et_search at 9 comes first
        // and webView at 13 comes last. The 0 means no observable slots are used.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only consumes the pending flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so the initial state and a full invalidate are the same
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
        // Nothing is registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock is the whole pass, since no view here takes its
            // value from data.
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
