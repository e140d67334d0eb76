/*
 * Holds the five views of a tips screen as public final fields set once by a subclass constructor:
 * a round reapply button, an image, an auto swipe-refresh layout, a top bar and a text view. It
 * declares no variables of its own.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class TipsBaseBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnReapply;
    @NonNull
    public final android.widget.ImageView ivTips;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvTips;

    protected TipsBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnReapply
        , android.widget.ImageView ivTips
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView tvTips
    ) {
        // _localFieldCount sizes the observable slots, and TipsBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReapply = btnReapply;

        this.ivTips = ivTips;

        this.swipeRefresh = swipeRefresh;

        this.topBar = topBar;

        this.tvTips = tvTips;

    }
}
