/*
 * Exposes the password screen's submit button, password input, area code text and phone text, and
 * holds a SettingPwdViewModel. Subclasses assign the views through the protected constructor and
 * store the model in setSettingPwdViewModel. getSettingPwdViewModel reads the model back and
 * returns null until one is first set.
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
import android.widget.TextView;

import com.tordatec.gzhc.fm.common.vm.SettingPwdViewModel;

public abstract class SettingPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppCompatEditText pwdInput;

  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final TextView phoneText;

  @Bindable
  protected SettingPwdViewModel settingPwdViewModel;

  protected SettingPwdBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button submitButton, AppCompatEditText pwdInput, TextView areaCodeText,
      TextView phoneText) {
    super(bindingComponent, root, localFieldCount);
    this.submitButton = submitButton;
    this.pwdInput = pwdInput;
    this.areaCodeText = areaCodeText;
    this.phoneText = phoneText;
  }

  /**
   * SettingPwdBindingImpl implements this by storing the model, marking bit 0x1 dirty and
   * requesting a rebind.
   */
  public abstract void setSettingPwdViewModel(@Nullable SettingPwdViewModel settingPwdViewModel);

    @Nullable
    public SettingPwdViewModel getSettingPwdViewModel() {
        return settingPwdViewModel;
    }
}
