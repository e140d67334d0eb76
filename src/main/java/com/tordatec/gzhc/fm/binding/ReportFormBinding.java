/*
 * Holds typed references to six views of a report form: a commit button, a content edit text, a
 * phone field, an image list, a top bar and a type label. They are set once through the
 * constructor, so callers can use them without searching the view tree.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ReportFormBinding extends ViewDataBinding {
  @NonNull
  public final Button commitButton;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ClearEditText phoneEditText;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView typeText;

  protected ReportFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button commitButton, EditText contentEditText, ClearEditText phoneEditText,
      RecyclerView imageList, QMUITopBar topBar, TextView typeText) {
    // _localFieldCount sets how many observable slots the base binding reserves;
    // ReportFormBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.commitButton = commitButton;
    this.contentEditText = contentEditText;
    this.phoneEditText = phoneEditText;
    this.imageList = imageList;
    this.topBar = topBar;
    this.typeText = typeText;
  }
}
