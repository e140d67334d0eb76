/*
 * Holds public, non-null references to a scanning screen's top bar and ZBarView, set once by the
 * constructor. localFieldCount goes to the base class, which uses it to size its observable slots.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ScanBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
	@NonNull
	public final cn.bingoogolapple.qrcode.zbar.ZBarView scanView;
    protected ScanBindingBase(android.databinding.DataBindingComponent bindingComponent, View view, 
        int localFieldCount,  com.qmuiteam.qmui.widget.QMUITopBar topBar,  cn.bingoogolapple.qrcode.zbar.ZBarView scanView
        ) {
        super(bindingComponent, view, localFieldCount);
        this.topBar = topBar;
		this.scanView = scanView;
    }
}
