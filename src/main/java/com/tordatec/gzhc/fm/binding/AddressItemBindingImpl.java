/*
 * Fills an address row from an AddressBean. setAddress stores the bean, flags it dirty and
 * requests a rebind, and executeBindings later copies name, tel, info and detail into four text
 * views. The bean is never registered for change callbacks, so later edits inside it reach the
 * screen only when setAddress or invalidateAll runs again. Pending work lives in mDirtyFlags,
 * guarded by the binding's lock and read and cleared in one step at the start of each pass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.common.AddressBean;

public class AddressItemBindingImpl extends AddressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id fill slots 5 to 8 of the nine that mapBindings returns; slots 0
        // to 4 are the root and the four text views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_default, 5);
        sViewsWithIds.put(R.id.ll_function, 6);
        sViewsWithIds.put(R.id.tv_edit, 7);
        sViewsWithIds.put(R.id.tv_delete, 8);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvTel;
    @NonNull
    private final TextView tvInfo;
    @NonNull
    private final TextView tvDetail;

    /**
     * Bit 0x1 means the address changed and 0x2 means a full refresh; the field starts as all ones
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public AddressItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots because nothing is observed, and hands the id-only views to
        // the parent in its parameter order, so slot 6 becomes llFunction and slot 8 becomes
        // tvDelete.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.llRoot = (LinearLayout) bindings[0];
        // Each tag is cleared once mapBindings has used it to find the view.
        this.llRoot.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvTel = (TextView) bindings[2];
        this.tvTel.setTag(null);
        this.tvInfo = (TextView) bindings[3];
        this.tvInfo.setTag(null);
        this.tvDetail = (TextView) bindings[4];
        this.tvDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted; any other id changes nothing and returns false, so the caller
        // knows the variable does not belong here.
        if (21 == variableId) {
            setAddress((com.tordatec.gzhc.fm.model.common.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable com.tordatec.gzhc.fm.model.common.AddressBean Address) {
        this.address = Address;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and resets mDirtyFlags
            // under the same lock, so a set that races with a bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

            return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and then zeroing means a change flagged during this pass triggers
            // its own later pass instead of being wiped out.
            mDirtyFlags = 0;
        }
        java.lang.String addressInfo = null;
        java.lang.String addressName = null;
        java.lang.String addressTel = null;
        com.tordatec.gzhc.fm.model.common.AddressBean address = this.address;
        java.lang.String addressDetail = null;

        // Mask 0x3 covers both the address bit and the full-refresh bit. With a null address all
        // four strings stay null and the text views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (address != null) {
                    // read address.tel
                    addressTel = address.getTel();
                    // read address.detail
                    addressDetail = address.getDetail();
                    // read address.info
                    addressInfo = address.getInfo();
                    // read address.name
                    addressName = address.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, addressName);
            TextViewBindingAdapter.setText(this.tvTel, addressTel);
            TextViewBindingAdapter.setText(this.tvInfo, addressInfo);
            TextViewBindingAdapter.setText(this.tvDetail, addressDetail);
        }
    }
}
