/*
 * Holds the views of a web page layout as public final fields, set once by the constructor. These
 * are a WebView with its ProgressBar, a toolbar with back, refresh and close icons and a title,
 * URL and status texts, an edit text and three LinearLayout sections. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding, then stores each view as
 * given. No bindable variable is declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView urlView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final WebView webView;

    /**
     * Several parameters share a type: three ImageViews, three LinearLayouts and three TextViews.
     * A subclass that swaps two of them still compiles but binds the wrong views, so the argument
     * order must match this list.
     */
    protected WebPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             EditText editText, RelativeLayout rootLayout, ImageView backButton, TextView titleView,
                             ImageView refreshIcon, ImageView closeIcon, LinearLayout toolbarLayout,
                             LinearLayout bottomLayout, LinearLayout contentLayout, ProgressBar progressBar,
                             TextView urlView, TextView statusView, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleView = titleView;
        this.refreshIcon = refreshIcon;
        this.closeIcon = closeIcon;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.urlView = urlView;
        this.statusView = statusView;
        this.webView = webView;
    }
}
