/*
 * Abstract base that exposes a verification code input and a top bar as public final fields.
 * VerifyCodeBinding supplies both from its mapped views, and no variables are declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.tordatec.baselib.widget.VerificationCodeInputView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class VerifyCodeBaseBinding extends ViewDataBinding {


    // views
    @NonNull
    public final VerificationCodeInputView codeInput;
    @NonNull
    public final QMUITopBar topBar;

    protected VerifyCodeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , VerificationCodeInputView codeInput
            , QMUITopBar topBar
    ) {
        // The two views are stored exactly as passed.
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.topBar = topBar;

    }

}
