/*
 * Declares the certificate form's views that callers reach directly, plus the bindable viewModel:
 * two spaced card fields, the code field, the top bar and the send-code text. The subclass passes
 * these in its constructor and then writes text and listeners on the code field and the send-code
 * text; the card fields and the top bar are only exposed. The subclass's setViewModel also marks
 * its dirty state.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.tordatec.baselib.widget.ContentWithSpaceEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.tordatec.gzhc.fm.common.vm.CertificateViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class CertificateBindingBase extends ViewDataBinding {
    @Bindable
    protected CertificateViewModel viewModel;
    @NonNull
    public final ContentWithSpaceEditText cardEditText;
    @NonNull
    public final ContentWithSpaceEditText idCardEditText;
    @NonNull
    public final EditText codeEditText;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final SendValidateText sendCodeText;

    protected CertificateBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ContentWithSpaceEditText cardEditText
            , ContentWithSpaceEditText idCardEditText
            , EditText codeEditText
            , QMUITopBar topBar
            , SendValidateText sendCodeText) {
        super(bindingComponent, root, localFieldCount);
        this.cardEditText = cardEditText;
        this.idCardEditText = idCardEditText;
        this.codeEditText = codeEditText;
        this.topBar = topBar;
        this.sendCodeText = sendCodeText;
    }

    public abstract void setViewModel(@Nullable CertificateViewModel viewModel);

    @Nullable
    public CertificateViewModel getViewModel() {
        return viewModel;
    }
}
