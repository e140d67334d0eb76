/*
 * Holds public, non-null references to the views of an order screen: a login button, offline and
 * order panels, a tab segment, a title bar and a view pager. OrderTabsBinding finds these views
 * and passes them to the constructor in this order.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class OrderTabsBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnLogin;
	@NonNull
	public final android.widget.LinearLayout llOffline;
	@NonNull
	public final android.widget.LinearLayout llOrder;
	@NonNull
	public final com.qmuiteam.qmui.widget.QMUITabSegment tabTitle;
	@NonNull
	public final com.qmuiteam.qmui.widget.QMUITopBar titleBar;
	@NonNull
	public final com.qmuiteam.qmui.widget.QMUIViewPager vpContent;
    protected OrderTabsBindingBase(android.databinding.DataBindingComponent bindingComponent, View view, 
        int localFieldCount,  android.widget.Button btnLogin,  android.widget.LinearLayout llOffline,  android.widget.LinearLayout llOrder,  com.qmuiteam.qmui.widget.QMUITabSegment tabTitle,  com.qmuiteam.qmui.widget.QMUITopBar titleBar,  com.qmuiteam.qmui.widget.QMUIViewPager vpContent
        ) {
        // localFieldCount sizes the base class's observable slots; OrderTabsBinding passes 0.
        super(bindingComponent, view, localFieldCount);
        this.btnLogin = btnLogin;
		this.llOffline = llOffline;
		this.llOrder = llOrder;
		this.tabTitle = tabTitle;
		this.titleBar = titleBar;
		this.vpContent = vpContent;
    }
}
