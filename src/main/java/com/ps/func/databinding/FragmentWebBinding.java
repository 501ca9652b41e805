/*
 * Base binding type for the web page layout: it exposes the page's web view and progress bar,
 * which the subclass looks up and passes into this constructor.
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentWebBinding extends androidx.databinding.ViewDataBinding {

    public final android.webkit.WebView webView;
    public final android.widget.ProgressBar progressBar;

    public FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
