/*
 * Holds typed references to six views of a record-list screen: an add button, an empty-state view,
 * a recycler list, a swipe-refresh container, a top bar and a count text. A subclass sets them
 * once through the constructor, so callers can reach each view directly without searching the view
 * tree.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class RecordListBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AutoSwipeRefreshLayout refreshLayout;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView countText;

  protected RecordListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button addButton, QMUIEmptyView emptyView, RecyclerView listView,
      AutoSwipeRefreshLayout refreshLayout, QMUITopBar topBar, TextView countText) {
    // _localFieldCount sets how many observable slots the base binding reserves;
    // RecordListBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.countText = countText;
  }
}
