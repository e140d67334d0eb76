/*
 * Binds the password screen to a SettingPwdViewModel for clicks only: no model value is shown. A
 * full invalidate is therefore the only thing that makes executeBindings do work, and that work is
 * attaching four listeners whose source ids route through _internalCallbackOnClick to model
 * actions. Setting a model only flips bit 0x1 and notifies; the listeners read the model when
 * clicked.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.SettingPwdViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class SettingPwdBindingImpl extends SettingPwdBinding implements OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids go to slots 5 to 7; slots 0 to 4 are read in the constructor as the
        // tagged bound views.
        sViewsWithIds.put(R.id.tv_area_code, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.et_pwd, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;

    public SettingPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An 8-slot array, one more than the highest index 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are registered, so onFieldChange has no slot to report. Slot 4
        // becomes submitButton, slot 7 the password input, and slots 5 and 6 the area code and
        // phone texts.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (AppCompatEditText) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // submitButton is bound directly as well as exposed, so its tag is cleared like the
        // private views'.
        this.submitButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, the only one executeBindings tests.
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
        // Only variable id 22 is taken; other ids return false.
        if (22 == variableId) {
            setSettingPwdViewModel((SettingPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingPwdViewModel(@Nullable SettingPwdViewModel settingPwdViewModel) {
        this.settingPwdViewModel = settingPwdViewModel;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so a model swap leaves the listeners as they
            // are, and they pick up the new model at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            mDirtyFlags = 0;
        }
        SettingPwdViewModel settingPwdViewModel = this.settingPwdViewModel;
        // Only bit 0x2 leads to work. For example, flags of 0x1 from a model change are cleared
        // without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mCallback4);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        SettingPwdViewModel settingPwdViewModel = this.settingPwdViewModel;

        // With no model set, clicks are dropped.
        switch(sourceId) {
            // Case numbers here and in the constructor must change together, e.g. submitButton
            // uses 4, which calls onFinishClick.
            case 1: {
                if (settingPwdViewModel != null) {
                    settingPwdViewModel.onCancelClick();
                }
                break;
            }
            case 2: {
                if (settingPwdViewModel != null) {
                    settingPwdViewModel.onGoHomeClick();
                }
                break;
            }
            case 3: {
                if (settingPwdViewModel != null) {
                    settingPwdViewModel.onGoToLoginClick();
                }
                break;
            }
            case 4: {
                if (settingPwdViewModel != null) {
                    settingPwdViewModel.onFinishClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingPwdViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
