/*
 * Concrete binding for the phone-change layout that only maps views and has no variables or
 * observable expressions. The constructor fills a six-slot array from the root and five id-marked
 * views, hands five of them to the base class, and runs invalidateAll; executeBindings then just
 * clears the dirty flag.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class PhoneChangeBinding extends PhoneChangeBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views are looked up by these ids into slots 1 to 5 of the bindings array; slot 0 is the
    // root, giving the array size of 6.
    sViewsWithIds.put(R.id.topbar, 1);
    sViewsWithIds.put(R.id.et_newphone, 2);
    sViewsWithIds.put(R.id.et_valcode, 3);
    sViewsWithIds.put(R.id.vali_btn, 4);
    sViewsWithIds.put(R.id.commit_btn, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // dirty flag
  private long mDirtyFlags = -1L;

  public PhoneChangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PhoneChangeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable slots are reserved, since no expression in this binding watches a field.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[2]
        , (com.tordatec.baselib.widget.ClearEditText) bindings[3]
        , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
        , (com.tordatec.baselib.widget.SendValidateText) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag removes the marker mapBindings used to find the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 only makes hasPendingBindings report true until the next pass clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases because no fields are registered, so every change report returns
    // false and triggers no rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flag is consumed under the lock like in the other bindings, but nothing is written to
      // the views afterward.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
