/*
 * Holds seven views of a layout as public final fields for callers to use directly: a banner, a
 * back image, a content container, a pay button and three text views. It declares no bindable
 * variable, and a subclass supplies every view through the constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GoodsDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final com.tordatec.gzhc.fm.widget.BannerLayout bannerLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final com.qmuiteam.qmui.layout.QMUIButton payButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  /**
   * The parameter order fixes which bindings slot the subclass must pass for each field; a
   * mismatch would put the wrong view in a field or fail a cast.
   */
  protected GoodsDetailBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.tordatec.gzhc.fm.widget.BannerLayout bannerLayout, ImageView backImage,
      LinearLayout contentLayout, com.qmuiteam.qmui.layout.QMUIButton payButton, TextView descText,
      TextView nameText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.payButton = payButton;
    this.descText = descText;
    this.nameText = nameText;
    this.priceText = priceText;
  }
}
