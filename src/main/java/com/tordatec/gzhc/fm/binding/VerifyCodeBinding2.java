/*
 * Holds typed references to a verification screen's two code input views, top bar and info text,
 * assigned once by a subclass through the protected constructor; no model is bound.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tordatec.baselib.widget.VerificationCodeInputView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class VerifyCodeBinding2 extends ViewDataBinding {
  @NonNull
  public final VerificationCodeInputView pwdInput;

  @NonNull
  public final VerificationCodeInputView pwdConfirmInput;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView infoText;

  protected VerifyCodeBinding2(DataBindingComponent bindingComponent, View root,
      int localFieldCount, VerificationCodeInputView pwdInput,
      VerificationCodeInputView pwdConfirmInput, QMUITopBar topBar, TextView infoText) {
    // The caller decides which input becomes pwdInput and which becomes pwdConfirmInput;
    // VerifyCodeBindingImpl passes the et_pwd view first.
    super(bindingComponent, root, localFieldCount);
    this.pwdInput = pwdInput;
    this.pwdConfirmInput = pwdConfirmInput;
    this.topBar = topBar;
    this.infoText = infoText;
  }
}
