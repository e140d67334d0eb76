/*
 * Binds a layout that has no variables and no observed fields, so its only job is to pick views
 * out of the layout and hand them to the base class. Its single dirty bit marks the initial bind,
 * and executeBindings just takes and clears it without touching any view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class GoodsDetailBindingImpl extends GoodsDetailBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id gets its own slot from 1 to 7 in the 8-slot bindings array; slot 0 is the root
    // TopScrollView, taken in the private constructor.
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tv_goods_name, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.tv_price, 5);
    sViewsWithIds.put(R.id.pay_btn, 6);
    sViewsWithIds.put(R.id.ll_img_container, 7);
  }
  // views
  @NonNull
  private final com.tordatec.baselib.widget.TopScrollView rootScrollView;

  // dirty bits: 0x1 initial bind
  private long dirtyFlags = -1;

  public GoodsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, GoodsDetailBindingImpl.mapBindings(bindingComponent, root, 8,
        sIncludes, sViewsWithIds));
  }

  private GoodsDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      java.lang.Object[] bindings) {
    // Declares 0 observable local fields, which matches onFieldChange returning false for every
    // call.
    super(bindingComponent, root, 0
        , (com.tordatec.gzhc.fm.widget.BannerLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (com.qmuiteam.qmui.layout.QMUIButton) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootScrollView = (com.tordatec.baselib.widget.TopScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for any id and stores nothing, since this binding declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bits makes hasPendingBindings report false after the first pass; no view is
    // updated here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
