/*
 * Holds three views of a layout as public final fields, an image view, a loading view and a pager,
 * which a subclass fills once through the constructor. It declares no bindable variable, so the
 * class only gives typed access to these views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ImagePreviewBindingBase extends ViewDataBinding {
  @NonNull
  public final com.tordatec.gzhc.fm.widget.TouchImageView photoView;

  @NonNull
  public final com.tordatec.gzhc.fm.widget.ChrysanthemumLoadingView loadingView;

  @NonNull
  public final com.tordatec.gzhc.fm.widget.HackyViewPager pager;

  protected ImagePreviewBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.tordatec.gzhc.fm.widget.TouchImageView photoView,
      com.tordatec.gzhc.fm.widget.ChrysanthemumLoadingView loadingView,
      com.tordatec.gzhc.fm.widget.HackyViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.loadingView = loadingView;
    this.pager = pager;
  }
}
