/*
 * Abstract base for a phone-number change screen binding that holds final references to its commit
 * button, new-phone and code inputs, top bar and code-sending button. The concrete binding
 * supplies these views from its bindings array through the constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.ContentWithSpaceEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class PhoneChangeBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button commitButton;

  @NonNull
  public final ContentWithSpaceEditText newPhoneEdit;

  @NonNull
  public final ClearEditText valCodeEdit;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final SendValidateText valiButton;

  protected PhoneChangeBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button commitButton, ContentWithSpaceEditText newPhoneEdit,
      ClearEditText valCodeEdit, QMUITopBar topBar, SendValidateText valiButton) {
    // The views are stored exactly as the subclass passes them, so each argument must already be
    // cast to the matching widget type.
    super(_bindingComponent, _root, _localFieldCount);
    this.commitButton = commitButton;
    this.newPhoneEdit = newPhoneEdit;
    this.valCodeEdit = valCodeEdit;
    this.topBar = topBar;
    this.valiButton = valiButton;
  }
}
