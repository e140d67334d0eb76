/*
 * Binds a settings screen whose two clickable rows forward to a SafeSettingViewModel. The
 * constructor captures the views, creates two OnClickListener instances with ids 1 and 2, and
 * calls invalidateAll; the resulting executeBindings attaches them to the rows. Clicks then reach
 * _internalCallbackOnClick, which reads viewModel at click time, so setViewModel only needs to
 * store the model and flag a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class SafeSettingBindingImpl extends SafeSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only the top bar and certificate text are found by view id, at indices 3 and 4; indices
        // 0 to 2, the root and the two rows, come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 3);
        sViewsWithIds.put(R.id.tv_certificate_complete, 4);
    }

    public SafeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SafeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 because the layout observes no fields, so onFieldChange never asks for a rebind.
        super(bindingComponent, root, 0
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two inner LinearLayouts are the rows that later receive mCallback7 and mCallback8.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);

        // Id 1 goes to onChangeLoginPwdClick and id 2 to onChangePayPwdClick in
        // _internalCallbackOnClick.
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
        // Assigning 0x2 drops a pending 0x1, which loses nothing because executeBindings acts only
        // on 0x2.
        mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only id accepted, the same number setViewModel passes to
        // notifyPropertyChanged.
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x1 makes hasPendingBindings true and triggers a pass, but executeBindings tests
            // only 0x2, so a new model changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel viewModel = this.viewModel;
        // 0x2 is set only by invalidateAll, so listeners are attached on the constructor's first
        // pass and again only after a later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Each case reads the field anew, so a model set after the listeners were attached
                // is still used.
                com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onChangeLoginPwdClick();
                }
                break;
            }
            case 2: {
                com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onChangePayPwdClick();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are reserved, so there is no observed field and every path returns false.
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }
}
