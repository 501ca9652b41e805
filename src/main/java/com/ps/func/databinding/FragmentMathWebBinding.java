/*
 * Holds a WebView and a FrameLayout from a layout; the constructor assigns both once from values
 * the subclass supplies.
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentMathWebBinding extends androidx.databinding.ViewDataBinding {

    public final android.webkit.WebView webview;
    public final android.widget.FrameLayout container;

    public FragmentMathWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webview
        , android.widget.FrameLayout container
    ) {
        // The base stores the root and component before the two view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
        this.container = container;
    }
}
