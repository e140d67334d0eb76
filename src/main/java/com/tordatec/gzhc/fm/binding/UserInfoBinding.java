/*
 * Holds typed references to six views of a user-info screen: a round avatar image, a switch, a top
 * bar, and delete, name and phone texts. They are assigned once through the constructor, so
 * callers reach them directly.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.SwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class UserInfoBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView avatarImage;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  protected UserInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, QMUIRadiusImageView avatarImage, SwitchButton switchButton,
      QMUITopBar topBar, TextView deleteText, TextView nameText, TextView phoneText) {
    // _localFieldCount sets how many observable slots the base binding reserves;
    // UserInfoBindingImpl passes 0, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.switchButton = switchButton;
    this.topBar = topBar;
    this.deleteText = deleteText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }
}
