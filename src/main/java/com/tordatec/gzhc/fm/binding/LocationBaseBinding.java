/*
 * Base for a binding over a layout holding a seek bar, a map view, a top bar, three linear layouts
 * and an address text view. It exposes each as a public final field. A subclass finds the views
 * and passes them through the protected constructor, which stores each one as given.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class LocationBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.warkiz.widget.IndicatorSeekBar seekBarProgress;
    @NonNull
    public final android.widget.LinearLayout llAddress;
    @NonNull
    public final android.widget.LinearLayout llNow;
    @NonNull
    public final android.widget.LinearLayout llSettingArea;
    @NonNull
    public final com.amap.api.maps.MapView mapLocation;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvAddress;

    protected LocationBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.warkiz.widget.IndicatorSeekBar seekBarProgress
        , android.widget.LinearLayout llAddress
        , android.widget.LinearLayout llNow
        , android.widget.LinearLayout llSettingArea
        , com.amap.api.maps.MapView mapLocation
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView tvAddress
        ) {
        // localFieldCount is the number of observables the subclass may register; LocationBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.seekBarProgress = seekBarProgress;
        this.llAddress = llAddress;
        this.llNow = llNow;
        this.llSettingArea = llSettingArea;
        this.mapLocation = mapLocation;
        this.topBar = topBar;
        this.tvAddress = tvAddress;
    }

}
