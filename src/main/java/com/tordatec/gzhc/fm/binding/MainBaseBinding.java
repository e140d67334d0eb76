/*
 * Exposes the main screen's bottom bar and content container as final fields. A subclass sets them
 * once through the protected constructor, after ViewDataBinding has been given the root and the
 * observed-field count.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.tordatec.gzhc.fm.widget.bottom.BottomBar;

public abstract class MainBaseBinding extends ViewDataBinding {

    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final FrameLayout flContainer;
    protected MainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BottomBar bottomBarParam
        , FrameLayout flContainerParam
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBar = bottomBarParam;
        this.flContainer = flContainerParam;
    }
}
