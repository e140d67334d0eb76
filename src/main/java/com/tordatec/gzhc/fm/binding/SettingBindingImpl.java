/*
 * Connects the settings layout to a SettingViewModel. The constructor pulls views out of an index
 * array, gives seven views click listeners that each carry a numeric source id, and marks
 * everything dirty. Setters and observed-field callbacks OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings then swaps the flags out under the lock, re-reads the cache size string
 * into valueText, and attaches the listeners only after a full invalidate. Clicks arrive in
 * _internalCallbackOnClick, which routes the source id to a view-model action read at click time.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.SettingViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SettingBindingImpl extends SettingBinding implements OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 9);
        sViewsWithIds.put(R.id.iv_head_img, 10);
    }
    // views
    @NonNull
    private final LinearLayout itemLayout1;
    @NonNull
    private final LinearLayout itemLayout2;
    @NonNull
    private final LinearLayout itemLayout3;
    @NonNull
    private final LinearLayout itemLayout4;
    @NonNull
    private final LinearLayout itemLayout5;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final LinearLayout itemLayout6;
    @NonNull
    private final LinearLayout itemLayout7;
    @NonNull
    private final TextView logoutText;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback7;

    public SettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 11-slot array, one more than the
        // highest index 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot is reserved, used for the model's cacheSize; slot 10 becomes
        // nameText and slot 9 the top bar.
        super(bindingComponent, root, 1
            , (TextView) bindings[10]
            , (QMUITopBar) bindings[9]
            );
        this.itemLayout1 = (LinearLayout) bindings[0];
        // The tag held the marker that mapBindings used to find the view, and it is cleared once
        // the view is captured.
        this.itemLayout1.setTag(null);
        this.itemLayout2 = (LinearLayout) bindings[1];
        this.itemLayout2.setTag(null);
        this.itemLayout3 = (LinearLayout) bindings[2];
        this.itemLayout3.setTag(null);
        this.itemLayout4 = (LinearLayout) bindings[3];
        this.itemLayout4.setTag(null);
        this.itemLayout5 = (LinearLayout) bindings[4];
        this.itemLayout5.setTag(null);
        this.valueText = (TextView) bindings[5];
        this.valueText.setTag(null);
        this.itemLayout6 = (LinearLayout) bindings[6];
        this.itemLayout6.setTag(null);
        this.itemLayout7 = (LinearLayout) bindings[7];
        this.itemLayout7.setTag(null);
        this.logoutText = (TextView) bindings[8];
        this.logoutText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 6);
        mCallback11 = new OnClickListener(this, 7);
        mCallback8 = new OnClickListener(this, 4);
        mCallback9 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; assigning it instead of OR-ing loses nothing,
                // because 0x4 also falls inside the 0x7 mask that re-reads the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted; any other id returns false so the caller knows the
        // variable is not part of this layout.
        if (25 == variableId) {
            setSettingViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingViewModel(@Nullable SettingViewModel settingViewModel) {
        this.settingViewModel = settingViewModel;
        synchronized(this) {
            // Bit 0x2 marks the model itself as changed, which makes executeBindings re-read
            // cacheSize and move the field observer to the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered by updateRegistration in executeBindings, so it
        // refers to the current cacheSize field.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingViewModelCacheSize((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingViewModelCacheSize(ObservableField<String> SettingViewModelCacheSize, int fieldId) {
        // Only field id 0, which ObservableField reports when its value is set, dirties 0x1; other
        // ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during the bind sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String settingViewModelCacheSizeGet = null;
        SettingViewModel settingViewModel = this.settingViewModel;
        ObservableField<String> settingViewModelCacheSize = null;

        // Mask 0x7 covers the cache-size, model and full-rebind bits, so any of them re-reads the
        // text; a null model gives a null field and null text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (settingViewModel != null) {
                    // read SettingViewModel.cacheSize
                    settingViewModelCacheSize = settingViewModel.getCacheSize();
                }
                // Registering slot 0 even with null replaces the previous observer, so a
                // swapped-out model's cacheSize no longer dirties this binding.
                updateRegistration(0, settingViewModelCacheSize);

                if (settingViewModelCacheSize != null) {
                    // read SettingViewModel.cacheSize.get()
                    settingViewModelCacheSizeGet = settingViewModelCacheSize.get();
                }
        }
        // Listeners are attached only on a full rebind; they read the model when clicked, so a new
        // model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemLayout2.setOnClickListener(mCallback5);
            this.itemLayout3.setOnClickListener(mCallback6);
            this.itemLayout4.setOnClickListener(mCallback7);
            this.itemLayout5.setOnClickListener(mCallback8);
            this.itemLayout6.setOnClickListener(mCallback9);
            this.itemLayout7.setOnClickListener(mCallback10);
            this.logoutText.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs under the same mask as the read, so the text comes from the value just fetched.
            // For example, cacheSize holding "12MB" shows that string, and a null model passes
            // null.
            TextViewBindingAdapter.setText(this.valueText, settingViewModelCacheSizeGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        SettingViewModel settingViewModel = this.settingViewModel;

        // A null model makes every click a no-op. The ids map as follows: 1 itemLayout2, 2
        // itemLayout3, 3 itemLayout4, 4 itemLayout5, 5 itemLayout6, 6 itemLayout7, 7 logoutText.
        switch(sourceId) {
            case 1: {
                if (settingViewModel != null) {
                    settingViewModel.openInfoEdit();
                }
                break;
            }
            case 2: {
                if (settingViewModel != null) {
                    settingViewModel.confirmLogout();
                }
                break;
            }
            case 3: {
                if (settingViewModel != null) {
                    settingViewModel.openPaySetting();
                }
                break;
            }
            case 4: {
                if (settingViewModel != null) {
                    settingViewModel.openSafeSetting();
                }
                break;
            }
            case 5: {
                if (settingViewModel != null) {
                    settingViewModel.clearCache();
                }
                break;
            }
            case 6: {
                if (settingViewModel != null) {
                    settingViewModel.openAboutUs();
                }
                break;
            }
            case 7: {
                if (settingViewModel != null) {
                    settingViewModel.confirmAccountCancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingViewModel.cacheSize
        flag 1 (0x2L): settingViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
