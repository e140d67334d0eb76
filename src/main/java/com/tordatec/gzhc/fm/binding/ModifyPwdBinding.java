/*
 * Keeps two password edit texts in step with ModifyPwdViewModel in both directions and forwards
 * two button taps to it. Typing fires an inverse listener that writes the text into the view
 * model's observable field. That field's change sets a dirty bit, requestRebind schedules
 * executeBindings, and executeBindings reads the field back into the edit text. Setting a new view
 * model or invalidating everything sets wider bits, so both texts are re-read and the observer
 * registrations move to the current fields. mDirtyFlags is the shared state, and it is always read
 * and cleared under the object lock.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds the password-change layout to ModifyPwdViewModel. Two edit texts are two-way bound to
 * observable fields, and two buttons reach the view model through _internalCallbackOnClick by
 * callback id. Dirty bits: 0x1 is newPassword content, 0x2 is confirmPassword content, 0x4 is the
 * view model and 0x8 is a full refresh.
 */
public class ModifyPwdBinding extends ModifyPwdBaseBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4, which hold the edit texts and buttons, are not listed here because those
        // views carry binding expressions. With the root at slot 0, the array needs 8 slots in
        // all.
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.ll_new_pwd, 6);
        sViewsWithIds.put(R.id.ll_new_pwd2, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener oldPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in oldPasswordEdit and copies the text into
        // viewModel.newPassword. If there is no view model or no field, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            // viewModel
            com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel viewModel = mViewModel;
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            // viewModel.newPassword
            android.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
            boolean viewModelNewPasswordJavaLangObjectNull1 = false;
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(oldPasswordEdit);

            // viewModel != null
            viewModelNewPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNewPasswordJavaLangObjectNull) {

                viewModelNewPassword = viewModel.getNewPassword();

                // viewModel.newPassword != null
                viewModelNewPasswordJavaLangObjectNull1 = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull1) {

                    // Setting the field notifies its observers, including this binding through
                    // slot 0, which marks bit 0x1. A rebind then follows and writes the same text
                    // back.
                    viewModelNewPassword.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Follows the same pattern for newPasswordEdit: its text goes into viewModel.confirmPassword,
     * and the resulting change ends in bit 0x2.
     */
    private InverseBindingListener newPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.get()
            //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
            // viewModel
            com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel viewModel = mViewModel;
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;
            // viewModel.confirmPassword
            android.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
            boolean viewModelConfirmPasswordJavaLangObjectNull1 = false;
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordEdit);

            // viewModel != null
            viewModelConfirmPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelConfirmPasswordJavaLangObjectNull) {

                viewModelConfirmPassword = viewModel.getConfirmPassword();

                // viewModel.confirmPassword != null
                viewModelConfirmPasswordJavaLangObjectNull1 = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull1) {

                    viewModelConfirmPassword.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets exactly 0x8.
     */
    private long mDirtyFlags = -1L;
    public ModifyPwdBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are needed: the root at 0, the four bound views at 1 to 4, and the three id-only
        // views at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ModifyPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 provides observable slots 0 and 1, which updateRegistration uses for
        // newPassword and confirmPassword.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[5]
            );
        // Resets the tags that mapBindings read to find these bound views.
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.oldPasswordEdit.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        // Called after both callbacks exist, because the first pass it requests attaches them to
        // the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches every block of executeBindings, since 0xd, 0xe and 0xf all
                // include it. The listeners get attached and both texts are read.
                mDirtyFlags = 0x8L;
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
        // Only id 22 is routed to setViewModel. Any other id leaves the binding untouched and
        // returns false, so the caller knows the variable was not accepted.
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel ViewModel) {
        // Bit 0x4 is in both 0xd and 0xe, so a new view model makes the next pass re-read both
        // fields and move both registrations. notifyPropertyChanged(22) tells observers of this
        // binding that its view model changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for newPassword and 1 for
        // confirmPassword. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(android.databinding.ObservableField<java.lang.String> ViewModelNewPassword, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports on set, marks bit 0x1.
        // Any other id returns false and schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPassword(android.databinding.ObservableField<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        java.lang.String viewModelNewPasswordJavaLangObjectNull = null;
        com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
        java.lang.String viewModelConfirmPasswordJavaLangObjectNull = null;

        // Example: a typed character sets only 0x1. Since 0x1 & 0xd is non-zero and 0x1 & 0xe is
        // zero, only newPassword is read and only oldPasswordEdit gets new text.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.getNewPassword();
                    }
                    // Runs even when the field is null, which drops the observer from slot 0 when
                    // the view model is gone or has no field.
                    updateRegistration(0, viewModelNewPassword);

                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordJavaLangObjectNull = viewModelNewPassword.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.getConfirmPassword();
                    }
                    updateRegistration(1, viewModelConfirmPassword);

                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.get()
                        viewModelConfirmPasswordJavaLangObjectNull = viewModelConfirmPassword.get();
                    }
                }
        }
        // Text watchers and click listeners are attached only on a full refresh. Later passes
        // driven by 0x1, 0x2 or 0x4 leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.submitButton.setOnClickListener(mCallback2);
            this.cancelButton.setOnClickListener(mCallback1);
            // Only the inverse listener is passed, and the adapter's watcher calls it on each text
            // change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPasswordEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter leaves the view alone when it already shows the same text, so writing
            // back what the user just typed does not start another change. A null field gives null
            // text here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPasswordEdit, viewModelNewPasswordJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordEdit, viewModelConfirmPasswordJavaLangObjectNull);
        }
    }
    /**
     * Built once in the constructor. Callback id 2 is attached to submitButton.
     */
    @Nullable
	private final android.view.View.OnClickListener mCallback2;
    /**
     * Callback id 1 is attached to cancelButton.
     */
    @Nullable
	private final android.view.View.OnClickListener mCallback1;

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // Dispatches on the id given at construction. Id 2 (submit) calls onConfirmClick and id 1
        // (cancel) calls onNextStep. Any other id does nothing, and with no view model a tap is
        // ignored.
        switch(callbackId) {
            case 2: {
                boolean viewModelCheckAndModifyJavaLangObjectNull = false;
                // viewModel
                com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel viewModel = mViewModel;

                // viewModel != null
                viewModelCheckAndModifyJavaLangObjectNull = (viewModel) != (null);
                if (viewModelCheckAndModifyJavaLangObjectNull) {

                    viewModel.onConfirmClick();
                }
                break;
            }
            case 1: {
                boolean viewModelOnCloseJavaLangObjectNull = false;
                // viewModel
                com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel viewModel = mViewModel;

                // viewModel != null
                viewModelOnCloseJavaLangObjectNull = (viewModel) != (null);
                if (viewModelOnCloseJavaLangObjectNull) {

                    viewModel.onNextStep();
                }
                break;
            }
        }
    }
}
