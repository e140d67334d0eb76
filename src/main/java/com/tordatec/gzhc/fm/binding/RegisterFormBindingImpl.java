/*
 * Keeps a registration form in two-way sync with a RegisterViewModel and turns clicks into
 * view-model calls. The view model's password, verify-code and referrer-phone ObservableFields are
 * observed in slots 0 to 2. A change in one of them, a new view model or invalidateAll sets bits
 * in dirtyFlags and requests a rebind, and executeBindings then copies each marked field into its
 * edit text. In the other direction, text watchers run the three InverseBindingListeners, which
 * write each edit back into its field. Five OnClickListener instances carry ids that
 * _internalCallbackOnClick maps to view-model calls.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.common.vm.RegisterViewModel;

public class RegisterFormBindingImpl extends FragmentRegisterBinding implements OnClickListener.Listener {

    /**
     * Root of the layout, taken from index 0 of the bindings array; only its tag is touched.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView backImage;
    @NonNull
    private final ClearEditText codeEditText;
    @NonNull
    private final TextView loginText;
    @NonNull
    private final TextView agreementText;
    /**
     * Copies contentEditText's text into the view model's referrer-phone field on each edit. With
     * no view model, or a null field, the edit is not stored.
     */
    private InverseBindingListener contentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String content = TextViewBindingAdapter.getTextString(contentEditText);
            RegisterViewModel viewModel = RegisterFormBindingImpl.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<String> referrerPhone = viewModel.getReferrerPhone();
                if ((referrerPhone != null)) {
                    // Setting the field notifies its observers, which marks 0x4 through
                    // onReferrerPhoneChanged and schedules a rebind that writes the same text back
                    // into contentEditText. TextViewBindingAdapter.setText leaves the view
                    // untouched when the text has not changed, so the edit does not loop.
                    referrerPhone.set(content);
                }
            }
        }
    };
    /**
     * Copies passwordInput's text into the view model's password field. The edit is dropped
     * when the view model or the field is null.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String content = TextViewBindingAdapter.getTextString(passwordInput);
            RegisterViewModel viewModel = RegisterFormBindingImpl.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<String> password = viewModel.getPassword();
                if ((password != null)) {
                    // Same round trip as the referrer phone, through bit 0x1 and passwordInput.
                    password.set(content);
                }
            }
        }
    };
    /**
     * Copies codeEditText's text into the view model's verify-code field. The edit is dropped when
     * the view model or the field is null.
     */
    private InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String content = TextViewBindingAdapter.getTextString(codeEditText);
            RegisterViewModel viewModel = RegisterFormBindingImpl.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<String> verifyCode = viewModel.getVerifyCode();
                if ((verifyCode != null)) {
                    // Same round trip, through bit 0x2 and codeEditText.
                    verifyCode.set(content);
                }
            }
        }
    };

    /**
     * Click listeners are built once in the constructor and attached on a full rebind; each
     * forwards to _internalCallbackOnClick with its own id.
     */
    @Nullable
    private final View.OnClickListener loginClickListener;
    @Nullable
    private final View.OnClickListener agreementClickListener;

    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener clearClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;
    /**
     * Bits: 0x1 password changed, 0x2 verify code changed, 0x4 referrer phone changed, 0x8 view
     * model replaced, 0x10 full rebind. The -1 start value is overwritten by invalidateAll before
     * the constructor returns.
     */
    private long dirtyFlags = -1;

    private static final @Nullable ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the phone field is located by view id, at index 9; the other indices are filled from
     * the views' binding tags.
     */
    private static final @Nullable SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.et_phone, 9);
    }

    public RegisterFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 is the root, 1 to 8 are the tagged views, and 9 is the phone field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private RegisterFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the observable slots for the password, verify-code and referrer-phone
        // fields.
        super(bindingComponent, root, 3,
                (android.widget.Button) bindings[6],
                (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[5],
                (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[9],
                (com.tordatec.baselib.widget.ClearEditText) bindings[4],
                (SendValidateText) bindings[3]);
        // Views matched by binding tag have that tag cleared once captured; the phone field at
        // index 9 was matched by id and is left as it is.
        this.clearButton.setTag(null);
        this.contentEditText.setTag(null);
        this.passwordInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.codeEditText = (ClearEditText) bindings[2];
        this.codeEditText.setTag(null);
        this.loginText = (TextView) bindings[7];
        this.loginText.setTag(null);
        this.agreementText = (TextView) bindings[8];
        this.agreementText.setTag(null);
        this.sendCodeView.setTag(null);
        setRootTag(root);

        // The number given to each listener is the id _internalCallbackOnClick switches on.
        loginClickListener = new OnClickListener(this, 4);
        agreementClickListener = new OnClickListener(this, 5);
        submitClickListener = new OnClickListener(this, 2);
        clearClickListener = new OnClickListener(this, 3);
        backClickListener = new OnClickListener(this, 1);
        // Called last, so every listener that executeBindings attaches is already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 lies inside every mask executeBindings tests, so any
            // bits this overwrites are still handled by the full rebind.
            dirtyFlags = 0x10L;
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
        // 22 is the only variable id accepted; any other id returns false, so the caller knows
        // nothing was applied.
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies in the 0x19, 0x1a and 0x1c masks, so the next executeBindings rereads all
            // three fields from the new view model and moves their registrations to it. It does
            // not reattach listeners, which need 0x10.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateRegistration calls in executeBindings: 0 password, 1
            // verify code, 2 referrer phone.
            case 0:
                return onPasswordChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onVerifyCodeChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onReferrerPhoneChanged((ObservableField<String>) object, fieldId);
        }
        // An unknown slot returns false, which tells the base binding that no rebind is needed.
        return false;
    }

    /**
     * Slot 0 holds the field from getPassword(). fieldId 0 is the whole-object notice an
     * ObservableField sends from set; it marks 0x1 and returns true so a rebind follows, while any
     * other id changes nothing.
     */
    private boolean onPasswordChanged(ObservableField<String> viewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the field from getVerifyCode(). A change marks 0x2.
     */
    private boolean onVerifyCodeChanged(ObservableField<String> viewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the field from getReferrerPhone(). A change marks 0x4.
     */
    private boolean onReferrerPhoneChanged(ObservableField<String> viewModelReferrerPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPasswordGet = null;
        com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
        java.lang.String viewModelVerifyCodeGet = null;
        java.lang.String viewModelReferrerPhoneGet = null;

        // 0x1f covers all five bits, so this block is skipped only when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1, so the password is reread on a full rebind, a new view
            // model or a password change. For example, setViewModel alone leaves 0x8, and 0x8 &
            // 0x19 = 0x8, so this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> passwordField = null;
                if (viewModel != null) {
                    passwordField = viewModel.getPassword();
                }
                // Called even with a null field, so slot 0 stops observing a field from an earlier
                // view model; a non-null field is observed in its place.
                updateRegistration(0, passwordField);

                if (passwordField != null) {
                    viewModelPasswordGet = passwordField.get();
                }
            }
            // 0x1a is 0x10 | 0x8 | 0x2, for the verify code.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> verifyCodeField = null;
                if (viewModel != null) {
                    verifyCodeField = viewModel.getVerifyCode();
                }
                updateRegistration(1, verifyCodeField);

                if (verifyCodeField != null) {
                    viewModelVerifyCodeGet = verifyCodeField.get();
                }
            }
            // 0x1c is 0x10 | 0x8 | 0x4, for the referrer phone. A referrer-phone change alone
            // leaves 0x4, which misses 0x19 and 0x1a, so only this field is reread.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> referrerPhoneField = null;
                if (viewModel != null) {
                    referrerPhoneField = viewModel.getReferrerPhone();
                }
                updateRegistration(2, referrerPhoneField);

                if (referrerPhoneField != null) {
                    viewModelReferrerPhoneGet = referrerPhoneField.get();
                }
            }
        }

        // Listeners and text watchers are only attached on a full rebind
        if ((dirtyFlags & 0x10L) != 0) {
            this.clearButton.setOnClickListener(clearClickListener);
            TextViewBindingAdapter.setTextWatcher(this.contentEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, contentListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordListener);
            this.backImage.setOnClickListener(backClickListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, codeListener);
            this.loginText.setOnClickListener(loginClickListener);
            this.agreementText.setOnClickListener(agreementClickListener);
            this.sendCodeView.setOnClickListener(submitClickListener);
        }
        // Each write uses the same mask as its read above, so a view is set only when its value
        // was just reread. With no view model or no field, the value passed is null.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.contentEditText, viewModelReferrerPhoneGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.codeEditText, viewModelVerifyCodeGet);
        }
    }

    // Dispatches clicks by the id each listener was created with
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Ids come from the constructor: 1 backImage, 2 sendCodeView, 3 clearButton, 4 loginText,
        // 5 agreementText. The send-code text sends the code (onSendCodeClick -> checkPhone, then
        // its countdown), the button submits (onSubmitClick -> validateAndLogin). The view model is
        // read at click time, so a click with none set does nothing.
        switch (sourceId) {
            case 3: {
                // The view model is copied to a local, so the null check and the call see the same
                // reference.
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 4: {
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
                boolean viewModelAgreementUrlJavaLangObjectNull = false;
                boolean viewModelAgreementUrlJavaLangObjectNullViewModelGetJavaLangStringGet = false;
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModelAgreementUrlJavaLangObjectNullViewModel = null;
                android.databinding.ObservableField<java.lang.String> viewModelAgreementUrlJavaLangObject = null;
                java.lang.String viewModelAgreementUrlJavaLangObjectGet = null;

                // Opens the agreement URL. A missing view model or a null URL field skips the
                // call, but a field holding null still passes null to openWebPage.
                viewModelAgreementUrlJavaLangObjectNull = (viewModel) != (null);

                if (viewModelAgreementUrlJavaLangObjectNull) {

                    viewModelAgreementUrlJavaLangObjectNullViewModel = viewModel;
                    if (viewModel != null) {
                        viewModelAgreementUrlJavaLangObject = viewModelAgreementUrlJavaLangObjectNullViewModel.getAgreementUrl();
                    }

                    viewModelAgreementUrlJavaLangObjectNullViewModelGetJavaLangStringGet = (viewModelAgreementUrlJavaLangObject) != (null);
                    if (viewModelAgreementUrlJavaLangObjectNullViewModelGetJavaLangStringGet) {

                        if (viewModelAgreementUrlJavaLangObject != null) {
                            viewModelAgreementUrlJavaLangObjectGet = viewModelAgreementUrlJavaLangObject.get();
                        }

                        viewModel.openWebPage(viewModelAgreementUrlJavaLangObjectGet);
                    }
                }
                break;
            }
            case 2: {
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSendCodeClick();
                }
                break;
            }
            case 5: {
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
                boolean viewModelPrivacyPolicyUrlJavaLangObjectNull = false;
                boolean viewModelPrivacyPolicyUrlJavaLangObjectNullViewModelGetJavaLangStringGet = false;
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModelPrivacyPolicyUrlJavaLangObjectNullViewModel = null;
                android.databinding.ObservableField<java.lang.String> viewModelPrivacyPolicyUrlJavaLangObject = null;
                java.lang.String viewModelPrivacyPolicyUrlJavaLangObjectGet = null;

                // Same steps as id 4, with the privacy-policy URL.
                viewModelPrivacyPolicyUrlJavaLangObjectNull = (viewModel) != (null);
                if (viewModelPrivacyPolicyUrlJavaLangObjectNull) {

                    viewModelPrivacyPolicyUrlJavaLangObjectNullViewModel = viewModel;
                    if (viewModel != null) {
                        viewModelPrivacyPolicyUrlJavaLangObject = viewModelPrivacyPolicyUrlJavaLangObjectNullViewModel.getPrivacyPolicyUrl();
                    }

                    viewModelPrivacyPolicyUrlJavaLangObjectNullViewModelGetJavaLangStringGet = (viewModelPrivacyPolicyUrlJavaLangObject) != (null);
                    if (viewModelPrivacyPolicyUrlJavaLangObjectNullViewModelGetJavaLangStringGet) {

                        if (viewModelPrivacyPolicyUrlJavaLangObject != null) {
                            viewModelPrivacyPolicyUrlJavaLangObjectGet = viewModelPrivacyPolicyUrlJavaLangObject.get();
                        }

                        viewModel.openWebPage(viewModelPrivacyPolicyUrlJavaLangObjectGet);
                    }
                }
                break;
            }
            case 1: {
                // Back navigation is left to the view model's onBackClick.
                com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBackClick();
                }
                break;
            }
        }
    }

}
