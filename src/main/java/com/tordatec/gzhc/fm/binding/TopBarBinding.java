/*
 * Abstract base holding a top bar and two LinearLayouts passed in by a subclass.
 * PayPwdSettingBinding fills leftLayout and rightLayout with its forget and update rows. No
 * variables are declared here.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class TopBarBinding extends ViewDataBinding {


    // layouts
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final QMUITopBar topBar;

    protected TopBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout leftLayout
            , LinearLayout rightLayout
            , QMUITopBar topBar
    ) {
        // localFieldCount is passed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.topBar = topBar;
    }

}
