/*
 * Holds final, typed references to the five views of the goods edit layout, so callers can reach
 * them without looking them up. GoodsEditBinding fills them from its binding array through the
 * protected constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.tordatec.baselib.widget.ClearEditText;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AbstractGoodsEditBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final ClearEditText etName;
    @NonNull
    public final ClearEditText etPrice;
    @NonNull
    public final QMUIRadiusImageView ivImg;
    @NonNull
    public final QMUITopBar topBar;
    /**
     * _localFieldCount goes through unchanged to ViewDataBinding, which sizes its table of
     * observable registrations by it. GoodsEditBinding passes 0 because it observes nothing. Each
     * view argument is stored as given.
     */
    protected AbstractGoodsEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          Button btnCommit, ClearEditText etName, ClearEditText etPrice, QMUIRadiusImageView ivImg,
          QMUITopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.etName = etName;
        this.etPrice = etPrice;
        this.ivImg = ivImg;
        this.topBar = topBar;
    }
}
