/*
 * Changes reach the views in two steps. First, setViewModel, a change to the observed input field
 * or invalidateAll sets bits in dirtyFlags and requests a rebind. Later, executeBindings takes and
 * clears those bits and writes only what they mark. Typed text flows back the other way through
 * phoneTextListener. The click wrappers built in the constructor need no rebinding because each
 * one reads mViewModel only when it is clicked.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Binds the SMS login layout to a SmsLoginViewModel. The phone field is two-way bound to the view
 * model's input field, and clicks on five views reach _internalCallbackOnClick tagged with a source
 * id.
 */
public class SmsLoginBinding extends AbstractSmsLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only et_phone is found by id, into slot 7. Slots 0 to 6 are filled from the views'
        // binding tags, so mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.et_phone, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivClear;
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText phoneInput;
    @NonNull
    private final android.widget.TextView loginTypeText;
    @NonNull
    private final android.widget.TextView registerText;
    @Nullable
    private final android.view.View.OnClickListener onSendCodeClick;
    @Nullable
    private final android.view.View.OnClickListener onIconClick;
    @Nullable
    private final android.view.View.OnClickListener onLoginClick;
    @Nullable
    private final android.view.View.OnClickListener onLoginTypeClick;
    @Nullable
    private final android.view.View.OnClickListener onRegisterClick;
    /**
     * Runs on each text change once setTextWatcher installs it in executeBindings. It copies the
     * current text into viewModel.getInput(), and drops the text if the view model or its input
     * field is null. Setting input notifies its observers, so onChangeViewModelInput marks bit
     * 0x1. The next rebind then writes the same text back, and TextViewBindingAdapter.setText
     * skips a write whose contents are unchanged.
     */
    private android.databinding.InverseBindingListener phoneTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneInputTextString = TextViewBindingAdapter.getTextString(phoneInput);
            // Reads mViewModel once so the null check and the calls below all use the same
            // instance.
            SmsLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getInput()
                android.databinding.ObservableField<java.lang.String> viewModelInput = null;
                // viewModel.getInput() != null
                boolean viewModelInputJavaLangObjectNull = false;
                // viewModel.getInput()
                viewModelInput = viewModel.getInput();

                viewModelInputJavaLangObjectNull = (viewModelInput) != (null);
                if (viewModelInputJavaLangObjectNull) {
                    viewModelInput.set(((java.lang.String) (phoneInputTextString)));
                }
            }
        }
    };

    /**
     * Bit 0x1 means input's value changed, 0x2 means mViewModel was replaced, and 0x4 means a full
     * pass that also attaches listeners. The field starts at -1 with every bit set until the
     * constructor's invalidateAll sets it to 0x4.
     */
    private long dirtyFlags = -1;

    public SmsLoginBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SmsLoginBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the number of observable slots, used for viewModel.input at local field id 0.
        // The ContentWithSpaceEditText passed here is et_phone from slot 7, which is a different
        // view from phoneInput in slot 2.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[4]
                , (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[7]
                , (com.tordatec.baselib.widget.SendValidateText) bindings[3]
        );
        // Each setTag(null) here removes the layout tag that mapBindings used to find that view.
        this.btnSubmit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClear = (android.widget.ImageView) bindings[1];
        this.ivClear.setTag(null);
        this.phoneInput = (com.tordatec.baselib.widget.ClearEditText) bindings[2];
        this.phoneInput.setTag(null);
        this.loginTypeText = (android.widget.TextView) bindings[5];
        this.loginTypeText.setTag(null);
        this.registerText = (android.widget.TextView) bindings[6];
        this.registerText.setTag(null);
        this.sendValidateText.setTag(null);
        setRootTag(root);
        // listeners
        this.onSendCodeClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        this.onIconClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        this.onLoginClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        this.onLoginTypeClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 4);
        this.onRegisterClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 or 0x2 bits are dropped. 0x4 alone still
            // passes the 0x7 mask in executeBindings and refreshes everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the only variable id this binding takes. Any other id returns false and leaves
        // mViewModel alone. A non-null value of another type fails the cast with
        // ClassCastException.
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel ViewModel) {
        // Stores the view model before marking 0x2, so the rebind requested below reads the new
        // instance. notifyPropertyChanged(22) tells listeners on this binding that the variable
        // changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, made by updateRegistration(0, ...) in
        // executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInput((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInput(android.databinding.ObservableField<java.lang.String> ViewModelInput, int fieldId) {
        // fieldId 0 is what ObservableField.set sends for a whole-value change. Marking 0x1 and
        // returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that lands during this pass
        // therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelInputGet = null;
        com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel viewModel = mViewModel;

        // The 0x7 mask covers all three bits, so any change re-reads input. For example,
        // setViewModel right after construction leaves 0x6. Since 0x6 & 0x7 is non-zero, input is
        // read and shown, and since 0x6 & 0x4 is non-zero, the listeners are attached too. A later
        // input change leaves 0x1, which updates only the text.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.input
                android.databinding.ObservableField<java.lang.String> viewModelInput = null;
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.input
                        viewModelInput = viewModel.getInput();
                    }
                    // Called even when viewModelInput is null. With null it drops the listener on
                    // the previous view model's field; otherwise it moves the listener to the
                    // current field so later set calls reach onFieldChange.
                    updateRegistration(0, viewModelInput);

                    if (viewModelInput != null) {
                        // read viewModel.input.get()
                        viewModelInputGet = viewModelInput.get();
                    }
                }
        }
        // Listeners and the text watcher are attached only on a full pass (bit 0x4), because the
        // wrapper objects never change and read mViewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnSubmit.setOnClickListener(onLoginClick);
            this.ivClear.setOnClickListener(onIconClick);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextListener);
            this.loginTypeText.setOnClickListener(onLoginTypeClick);
            this.registerText.setOnClickListener(onRegisterClick);
            this.sendValidateText.setOnClickListener(onSendCodeClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value, from a missing view model or input field, is passed on as is.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelInputGet);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel viewModel = mViewModel;
        // Source ids are the ones handed to the OnClickListener instances in the constructor.
        // Every case does nothing while the view model is null.
        switch (sourceId) {
            // Id 1 comes from ivClear, id 2 from sendValidateText and id 3 from btnSubmit.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goBack();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendSmsCode();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.login();
                }
                break;
            }
            // Id 4 comes from loginTypeText and opens agreementUrl. openUrl runs only when the
            // view model and that field exist, but the field's value is passed on even if it is
            // null.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // viewModel.getAgreementUrl()
                android.databinding.ObservableField<java.lang.String> viewModelAgreementUrl = null;
                // viewModel.getAgreementUrl() != null
                boolean viewModelAgreementUrlJavaLangObjectNull = false;
                // viewModel.getAgreementUrl().get()
                java.lang.String viewModelAgreementUrlGet = null;

                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    // viewModel.getAgreementUrl()
                    viewModelAgreementUrl = viewModel1.getAgreementUrl();

                    viewModelAgreementUrlJavaLangObjectNull = (viewModelAgreementUrl) != (null);
                    if (viewModelAgreementUrlJavaLangObjectNull) {
                        // viewModel.getAgreementUrl().get()
                        viewModelAgreementUrlGet = viewModelAgreementUrl.get();

                        viewModel1.openUrl(viewModelAgreementUrlGet);
                    }
                }
                break;
            }
            // Id 5 comes from registerText and opens privacyUrl, with the same checks as case 4.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;
                // viewModel.getPrivacyUrl()
                android.databinding.ObservableField<java.lang.String> viewModelPrivacyUrl = null;
                // viewModel.getPrivacyUrl() != null
                boolean viewModelPrivacyUrlJavaLangObjectNull = false;
                // viewModel.getPrivacyUrl().get()
                java.lang.String viewModelPrivacyUrlGet = null;

                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    // viewModel.getPrivacyUrl()
                    viewModelPrivacyUrl = viewModel2.getPrivacyUrl();

                    viewModelPrivacyUrlJavaLangObjectNull = (viewModelPrivacyUrl) != (null);
                    if (viewModelPrivacyUrlJavaLangObjectNull) {
                        // viewModel.getPrivacyUrl().get()
                        viewModelPrivacyUrlGet = viewModelPrivacyUrl.get();

                        viewModel2.openUrl(viewModelPrivacyUrlGet);
                    }
                }
                break;
            }
        }
    }
}
