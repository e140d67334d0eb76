/*
 * Exposes the settings screen's name text and top bar, and holds the SettingViewModel that the
 * screen binds to. Subclasses store the model in setSettingViewModel, and getSettingViewModel
 * returns whatever was last stored, which is null before any set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.common.vm.SettingViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final QMUITopBar topBar;

  @Bindable
  protected SettingViewModel settingViewModel;

  protected SettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView nameText, QMUITopBar topBar) {
    super(bindingComponent, root, localFieldCount);
    this.nameText = nameText;
    this.topBar = topBar;
  }

  /**
   * SettingBindingImpl implements this by storing the model, marking bit 0x2 dirty and requesting
   * a rebind.
   */
  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

    @Nullable
    public SettingViewModel getSettingViewModel() {
        return settingViewModel;
    }
}
