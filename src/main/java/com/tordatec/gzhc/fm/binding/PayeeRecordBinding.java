/*
 * Abstract base for a layout that shows one payee record item. It keeps the record item variable
 * and five views that a subclass passes through its constructor, and leaves setRecordItem
 * abstract.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class PayeeRecordBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PayeeRecordResult.RecordsBean.RecordItemsBean recordItem;

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;

    protected PayeeRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , QMUITopBar topBar
            , TextView nameText
            , TextView amountText
            , TextView statusText
    ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observable slots from
        // it; the five views are stored in the order given.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.nameText = nameText;
        this.amountText = amountText;
        this.statusText = statusText;

    }

    public abstract void setRecordItem(@Nullable PayeeRecordResult.RecordsBean.RecordItemsBean recordItem);

}
