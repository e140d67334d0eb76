/*
 * Binds the share-QR-code layout: mapBindings gathers the root and four id-tagged views into a
 * five-slot array, and the slots are cast and passed to PhotoPreviewBinding's constructor. The
 * layout declares no variables, so invalidateAll, executeBindings and hasPendingBindings only set,
 * clear and test a dirty flag.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class ShareQrcodeBinding extends PhotoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_more, 1);
        sViewsWithIds.put(R.id.ll_share_qrcode, 2);
        sViewsWithIds.put(R.id.iv_qrcode, 3);
        sViewsWithIds.put(R.id.iv_cancel, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public ShareQrcodeBinding(@Nullable android.databinding.DataBindingComponent $bindingComponent, @NonNull View root) {
        this($bindingComponent, root, mapBindings($bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShareQrcodeBinding(android.databinding.DataBindingComponent $bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 4, 1 and 3
        // (iv_cancel, iv_more, iv_qrcode) are cast to ImageView and slot 2, R.id.ll_share_qrcode,
        // to RelativeLayout, so that view must be a RelativeLayout in the layout or construction
        // throws ClassCastException.
        super($bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // The root is a LinearLayout, unlike slot 2; its mapping tag is cleared and this binding
        // is then set as the root's tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
