/*
 * Holds the top bar and certificate text of a settings screen, together with a bindable
 * SafeSettingViewModel. Subclasses receive the views through the constructor and decide in
 * setViewModel how a new model is stored and applied.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class SafeSettingBinding extends ViewDataBinding {
  @Bindable
  protected SafeSettingViewModel viewModel;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView certificateText;

  protected SafeSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, QMUITopBar topBar, TextView certificateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.certificateText = certificateText;
  }
  /**
   * getViewModel returns whatever model the implementation stored in viewModel.
   */
  public abstract void setViewModel(@Nullable SafeSettingViewModel viewModel);

    @Nullable
    public SafeSettingViewModel getViewModel() {
        return viewModel;
    }
}
