/*
 * Holds the three views of this layout that callers reach directly, a confirm button, a spaced
 * input field and a send-code text, plus the bound ForgetPwdViewModel. The concrete subclass fills
 * the views through the constructor and implements setViewModel, while getViewModel just returns
 * the stored reference.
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
import com.tordatec.gzhc.fm.common.vm.ForgetPwdViewModel;

public abstract class ForgetPwdBindingBase extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ContentWithSpaceEditText spacedInput;

  @NonNull
  public final SendValidateText sendCodeText;

  /**
   * Null until setViewModel assigns it; the subclass reads this field each time it binds or
   * handles a click, so a new model takes effect on the next pass or click.
   */
  @Bindable
  protected ForgetPwdViewModel viewModel;

  protected ForgetPwdBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, ContentWithSpaceEditText spacedInput,
      SendValidateText sendCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.spacedInput = spacedInput;
    this.sendCodeText = sendCodeText;
  }

  public abstract void setViewModel(@Nullable ForgetPwdViewModel viewModel);

    @Nullable
    public ForgetPwdViewModel getViewModel() {
        return viewModel;
    }
}
