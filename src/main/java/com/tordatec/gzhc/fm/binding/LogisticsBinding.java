/*
 * Holds final public references to ten views: a QMUI top bar and empty view, two LinearLayouts,
 * three TextViews, an AppCompatEditText and two Buttons. The constructor sets them once, and no
 * data is bound here.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class LogisticsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final Button btnExit;
    @NonNull
    public final QMUIEmptyView emptyView;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llLogistics;
    @NonNull
    public final QMUITopBar titleBar;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final AppCompatEditText etLogisticsCode;
    @NonNull
    public final TextView tvTitle;
    /**
     * LogisticsBindingImpl passes 0 observable slots and takes each view from its mapBindings
     * array: titleBar 1, emptyView 2, llContent 3, tvTitle 4, llLogistics 5, tvAddress 6, tvInfo
     * 7, etLogisticsCode 8, btnCommit 9 and btnExit 10.
     */
    protected LogisticsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button btnCommit, Button btnExit, QMUIEmptyView emptyView, LinearLayout llContent,
        LinearLayout llLogistics, QMUITopBar titleBar, TextView tvAddress, TextView tvInfo,
        AppCompatEditText etLogisticsCode, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.btnExit = btnExit;
        this.emptyView = emptyView;
        this.llContent = llContent;
        this.llLogistics = llLogistics;
        this.titleBar = titleBar;
        this.tvAddress = tvAddress;
        this.tvInfo = tvInfo;
        this.etLogisticsCode = etLogisticsCode;
        this.tvTitle = tvTitle;
    }
}
