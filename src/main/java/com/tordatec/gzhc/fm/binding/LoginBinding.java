/*
 * Wires the login screen's clickable views to a LoginViewModel. mapBindings fills a twelve-slot
 * array, and the private constructor stores the views and creates one click listener per view,
 * each tagged with a source id. executeBindings attaches those listeners when bit 0x2 is set. A
 * click comes back into _internalCallbackOnClick, which switches on the source id and calls the
 * view model. The view model is read at click time, so replacing it takes effect without
 * reattaching any listener.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class LoginBinding extends com.tordatec.gzhc.fm.binding.LoginBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two input fields are found by id, in slots 10 and 11; slots 0 to 9 hold the
        // views the layout marks for binding, which is why the constructor clears their tags
        // afterwards.
        sViewsWithIds.put(R.id.et_phone, 10);
        sViewsWithIds.put(R.id.et_pwd, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final android.widget.ImageView ivBack;
    @NonNull
    private final android.widget.TextView tvRegister;
    @NonNull
    private final android.widget.TextView tvForgotPwd;
    @NonNull
    private final android.widget.TextView tvAgreement;
    @NonNull
    private final android.widget.ImageView ivClearPhone;
    @NonNull
    private final android.widget.ImageView ivClearPwd;
    @NonNull
    private final android.widget.TextView tvLogin;
    @NonNull
    private final android.widget.TextView tvCode;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener loginClickListener;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    @Nullable
    private final android.view.View.OnClickListener codeClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearPhoneClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearPwdClickListener;
    @Nullable
    private final android.view.View.OnClickListener forgotPwdClickListener;
    @Nullable
    private final android.view.View.OnClickListener agreementClickListener;
    @Nullable
    private final android.view.View.OnClickListener registerClickListener;
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root at 0, the nine tagged views at 1 to 9, and the two id-mapped
        // inputs at 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the submit button from slot 3 and both inputs; this class keeps
        // the other tagged views in its own private fields.
        super(bindingComponent, root, 0
                ,(android.widget.Button) bindings[3]
                ,(com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[10]
                ,(android.widget.EditText) bindings[11]
                );
        // Each tag is cleared once its view has been taken from the array, so the layout's tag
        // does not stay on the view.
        this.button.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.tvRegister = (android.widget.TextView) bindings[2];
        this.tvRegister.setTag(null);
        this.tvForgotPwd = (android.widget.TextView) bindings[4];
        this.tvForgotPwd.setTag(null);
        this.tvAgreement = (android.widget.TextView) bindings[5];
        this.tvAgreement.setTag(null);
        this.ivClearPhone = (android.widget.ImageView) bindings[6];
        this.ivClearPhone.setTag(null);
        this.ivClearPwd = (android.widget.ImageView) bindings[7];
        this.ivClearPwd.setTag(null);
        this.tvLogin = (android.widget.TextView) bindings[8];
        this.tvLogin.setTag(null);
        this.tvCode = (android.widget.TextView) bindings[9];
        this.tvCode.setTag(null);
        setRootTag(root);
        // listeners
        loginClickListener = new OnClickListener(this, 8);
        // The second argument is the source id that _internalCallbackOnClick switches on. For
        // example, tvLogin's listener carries 8, which leads to openUrl with the agreement URL,
        // and ivClearPhone's carries 6, which leads to onClickWechatLogin.
        backClickListener = new OnClickListener(this, 1);
        codeClickListener = new OnClickListener(this, 9);
        clearPhoneClickListener = new OnClickListener(this, 6);
        clearPwdClickListener = new OnClickListener(this, 7);
        forgotPwdClickListener = new OnClickListener(this, 4);
        agreementClickListener = new OnClickListener(this, 5);
        registerClickListener = new OnClickListener(this, 2);
        submitClickListener = new OnClickListener(this, 3);
        // invalidateAll sets only 0x2, so the first executeBindings attaches all nine listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for the listeners and bit 0x1 for the view model; plain
                // assignment drops a pending 0x1, which executeBindings never tests.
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
        // Id 22 is the one that setViewModel announces through notifyPropertyChanged; any other id
        // returns false, telling the caller the variable does not belong to this binding.
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting 0x1 marks a rebind as pending, but executeBindings acts only on 0x2, so the
            // listeners are not reattached; clicks read the new view model directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during the
            // rest of this method sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
        // Only invalidateAll sets 0x2, so listeners are attached once per full invalidation, not
        // on every view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(submitClickListener);
            this.ivBack.setOnClickListener(backClickListener);
            this.tvRegister.setOnClickListener(registerClickListener);
            this.tvForgotPwd.setOnClickListener(forgotPwdClickListener);
            this.tvAgreement.setOnClickListener(agreementClickListener);
            this.ivClearPhone.setOnClickListener(clearPhoneClickListener);
            this.ivClearPwd.setOnClickListener(clearPwdClickListener);
            this.tvLogin.setOnClickListener(loginClickListener);
            this.tvCode.setOnClickListener(codeClickListener);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // A click that arrives while viewModel is null is ignored in every case, and a source id
        // with no case is ignored as well.
        switch(sourceId) {
            case 8: {
                // localize variables for thread safety
                // viewModel.agreementUrl
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getAgreementUrl()
                ObservableField<java.lang.String> viewModelPrivacyUrl = null;
                // viewModelPrivacyUrl != null
                boolean viewModelPrivacyUrlJavaLangObjectNull = false;
                // viewModel.getAgreementUrl().get()
                java.lang.String viewModelPrivacyUrlGet = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // If the URL holder is null, nothing opens; when it exists, its current value
                    // is passed to openUrl even if that value is null.
                    viewModelPrivacyUrl = viewModel.getAgreementUrl();
                    viewModelPrivacyUrlJavaLangObjectNull = (viewModelPrivacyUrl) != (null);
                    if (viewModelPrivacyUrlJavaLangObjectNull) {


                        viewModelPrivacyUrlGet = viewModelPrivacyUrl.get();

                        viewModel.openUrl(viewModelPrivacyUrlGet);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickBack();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel.privacyUrl
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getPrivacyUrl()
                ObservableField<java.lang.String> viewModelPrivacyUrl = null;
                // viewModelPrivacyUrl != null
                boolean viewModelPrivacyUrlJavaLangObjectNull = false;
                // viewModel.getPrivacyUrl().get()
                java.lang.String viewModelPrivacyUrlGet = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // This follows the same path as source 8 but reads getPrivacyUrl, so a tap on
                    // tvCode (source 9) opens the privacy URL.
                    viewModelPrivacyUrl = viewModel.getPrivacyUrl();
                    viewModelPrivacyUrlJavaLangObjectNull = (viewModelPrivacyUrl) != (null);
                    if (viewModelPrivacyUrlJavaLangObjectNull) {


                        viewModelPrivacyUrlGet = viewModelPrivacyUrl.get();

                        viewModel.openUrl(viewModelPrivacyUrlGet);
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 6 is the listener on ivClearPhone, so tapping that view triggers this
                    // call.
                    viewModel.onClickWechatLogin();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 7 belongs to the listener on ivClearPwd.
                    viewModel.onClickAlipayLogin();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 4 comes from tvForgotPwd's listener and leads to onClickSmsLogin.
                    viewModel.onClickSmsLogin();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 5 comes from tvAgreement's listener.
                    viewModel.onClickForgetPwd();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 2 comes from tvRegister's listener.
                    viewModel.onClickRegister();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 3 is the listener on the submit button, which is held in the
                    // superclass field button.
                    viewModel.onClickPasswordLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
