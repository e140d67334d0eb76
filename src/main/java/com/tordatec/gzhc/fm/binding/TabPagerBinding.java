/*
 * Holds final public references to two RadioButtons, a RadioGroup, a QMUI top bar and a ViewPager.
 * The constructor sets them once, and no data is bound here.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton rbLeft;
    @NonNull
    public final RadioButton rbRight;
    @NonNull
    public final RadioGroup rgTitle;
    @NonNull
    public final QMUITopBar titleBar;
    @NonNull
    public final ViewPager vpContent;
    /**
     * TabPagerBindingImpl passes 0 observable slots and takes rbLeft from index 3, rbRight from 4,
     * rgTitle from 2, titleBar from 1 and vpContent from 5.
     */
    protected TabPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        RadioButton rbLeft, RadioButton rbRight, RadioGroup rgTitle, QMUITopBar titleBar,
        ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbLeft = rbLeft;
        this.rbRight = rbRight;
        this.rgTitle = rgTitle;
        this.titleBar = titleBar;
        this.vpContent = vpContent;
    }
}
