/*
 * Abstract base for a password-change screen binding that holds final references to its two
 * buttons, two password edit fields with their containers, and the top bar, plus a bindable view
 * model. A concrete subclass passes the mapped views into the constructor and implements
 * setViewModel to store the model and schedule a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ModifyPwdBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatEditText oldPasswordEdit;

  @NonNull
  public final AppCompatEditText newPasswordEdit;

  @NonNull
  public final LinearLayout oldPasswordLayout;

  @NonNull
  public final LinearLayout newPasswordLayout;

  @NonNull
  public final QMUITopBar topBar;

  @Bindable
  protected ModifyPwdViewModel mViewModel;

  protected ModifyPwdBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, Button cancelButton,
      AppCompatEditText oldPasswordEdit, AppCompatEditText newPasswordEdit,
      LinearLayout oldPasswordLayout, LinearLayout newPasswordLayout, QMUITopBar topBar) {
    // _localFieldCount tells ViewDataBinding how many observable registration slots to reserve for
    // the subclass's expressions.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.oldPasswordEdit = oldPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordLayout = oldPasswordLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable ModifyPwdViewModel viewModel);
}
