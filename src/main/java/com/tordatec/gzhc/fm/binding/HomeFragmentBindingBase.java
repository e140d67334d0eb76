/*
 * Exposes ten views of a layout as public final fields for callers to use directly, and keeps the
 * bound HomeViewModel for its subclass. The subclass passes each view through the constructor in a
 * fixed order and implements setViewModel. getViewModel returns whatever model was last stored, or
 * null before one is set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.main.vm.HomeViewModel;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.tordatec.gzhc.fm.widget.BannerLayout;
import com.tordatec.gzhc.fm.widget.ExpandableGridView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class HomeFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final BannerLayout bannerLayout;

  @NonNull
  public final ExpandableGridView gridView;

  @NonNull
  public final QMUIRadiusImageView avatarImage;

  @NonNull
  public final ImageView withdrawImage;

  @NonNull
  public final ImageView withdrawPointImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AutoSwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView locationText;

  /**
   * The subclass reads this in its click handler at click time, so while it is null every click
   * does nothing.
   */
  @Bindable
  protected HomeViewModel viewModel;

  /**
   * Views arrive already cast by the subclass; their order here must match the order of the
   * bindings slots it passes, or a field would get the wrong view or a cast would fail.
   */
  protected HomeFragmentBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BannerLayout bannerLayout, ExpandableGridView gridView,
      QMUIRadiusImageView avatarImage, ImageView withdrawImage, ImageView withdrawPointImage,
      LinearLayout titleLayout, RecyclerView listView, NestedScrollView scrollView,
      AutoSwipeRefreshLayout refreshLayout, AppCompatTextView locationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.gridView = gridView;
    this.avatarImage = avatarImage;
    this.withdrawImage = withdrawImage;
    this.withdrawPointImage = withdrawPointImage;
    this.titleLayout = titleLayout;
    this.listView = listView;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
    this.locationText = locationText;
  }

  /**
   * Implementations must store the model in viewModel, since getViewModel and the subclass's click
   * dispatch read that field.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
