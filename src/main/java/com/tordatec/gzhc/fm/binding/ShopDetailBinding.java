/*
 * Exposes the shop detail screen's avatar, content layout, list, top bar, name and address views,
 * and holds a ShopDetailViewModel in mShopDetailViewModel. A subclass passes the views to the
 * protected constructor and implements setShopDetailViewModel. getShopDetailViewModel returns the
 * stored model, or null before one is set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ShopDetailBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  /**
   * Returned as is by getShopDetailViewModel; being protected, it can be assigned only from this
   * package or a subclass.
   */
  @Bindable
  protected ShopDetailViewModel mShopDetailViewModel;

  protected ShopDetailBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, QMUIRadiusImageView avatarImage, LinearLayout contentLayout,
      RecyclerView recyclerView, QMUITopBar topBar, TextView nameText, TextView addressText) {
    // localFieldCount tells the base class how many observable fields the subclass may register.
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.nameText = nameText;
    this.addressText = addressText;
  }

  public abstract void setShopDetailViewModel(@Nullable ShopDetailViewModel shopDetailViewModel);

    @Nullable
    public ShopDetailViewModel getShopDetailViewModel() {
        return mShopDetailViewModel;
    }
}
