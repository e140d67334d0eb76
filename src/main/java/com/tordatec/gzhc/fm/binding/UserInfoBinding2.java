/*
 * Holds typed references to a user info screen's head image, QR code image, list, swipe-to-refresh
 * layout, top bar and name text. No model is bound, so these final fields get their values only
 * through the protected constructor, from a subclass such as UserInfoBindingImpl2.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class UserInfoBinding2 extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView headImage;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView userName;

  protected UserInfoBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
      QMUIRadiusImageView headImage, ImageView qrCode, RecyclerView recyclerView,
      SwipeRefreshLayout swipeLayout, QMUITopBar topBar, TextView userName) {
    // The base class takes the root and the observed field count before the six views are stored.
    super(bindingComponent, root, localFieldCount);
    this.headImage = headImage;
    this.qrCode = qrCode;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.topBar = topBar;
    this.userName = userName;
  }
}
