/*
 * Exposes an avatar image and a top bar of a layout as public final fields and keeps the bound
 * InfoEditViewModel. A subclass supplies both views through the constructor and implements
 * setViewModel, and getViewModel returns the last stored model, or null before one is set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.common.vm.InfoEditViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class InfoEditBindingBase extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView avatarImage;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Stays null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected InfoEditViewModel viewModel;

  protected InfoEditBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, QMUIRadiusImageView avatarImage, QMUITopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable InfoEditViewModel viewModel);

    @Nullable
    public InfoEditViewModel getViewModel() {
        return viewModel;
    }
}
