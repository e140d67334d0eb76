/*
 * Declares the view references and the bindable view model slot for the SMS login layout: a submit
 * button, the phone input and the send-validate text. It also holds an SmsLoginViewModel that a
 * concrete binding receives through the abstract setViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.tordatec.baselib.widget.ContentWithSpaceEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel;

public abstract class AbstractSmsLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ContentWithSpaceEditText etPhone;
    @NonNull
    public final SendValidateText sendValidateText;
    @Bindable
    protected SmsLoginViewModel mViewModel;
    protected AbstractSmsLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          Button btnSubmit, ContentWithSpaceEditText etPhone, SendValidateText sendValidateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etPhone = etPhone;
        this.sendValidateText = sendValidateText;
    }
    public abstract void setViewModel(@Nullable SmsLoginViewModel viewModel);
}
