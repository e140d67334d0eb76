/*
 * Base for the grid manager layout that exposes its five views as final public fields, so callers
 * reach the top bar, add icon, label, grid and empty container without looking them up.
 * AddManagerBinding fills them from its mapped views array.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.ExpandableGridView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class GridManagerBinding extends ViewDataBinding {

    @NonNull
    public final ExpandableGridView gridView;
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView managerText;
    protected GridManagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ExpandableGridView gridView
        , ImageView addImage
        , LinearLayout emptyContainer
        , QMUITopBar topBar
        , TextView managerText
        ) {
        // Hands the root and local field count to ViewDataBinding before storing the views; a
        // subclass that passes 0 observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.addImage = addImage;
        this.emptyContainer = emptyContainer;
        this.topBar = topBar;
        this.managerText = managerText;
    }

}
