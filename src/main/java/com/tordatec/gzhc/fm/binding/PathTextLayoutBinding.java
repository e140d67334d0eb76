/*
 * Holds typed references to four views of one layout (an icon, a path-effect text view, a gradient
 * text view and a title), so callers reach them without lookups. A subclass supplies the views
 * through the protected constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.GradientTextView;
import com.dk.view.patheffect.PathTextView;

public abstract class PathTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final PathTextView pathText;

  @NonNull
  public final GradientTextView gradientText;

  @NonNull
  public final TextView title;

  protected PathTextLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView icon, PathTextView pathText, GradientTextView gradientText,
      TextView title) {
    // The base class takes the root view and the observed field count before the four final view
    // fields are assigned.
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.pathText = pathText;
    this.gradientText = gradientText;
    this.title = title;
  }
}
