/*
 * Holds six view references for a layout, all assigned once by the constructor from values the
 * subclass supplies. They are two TextViews, three EditTexts and one CountDownTextView.
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentForgotBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView a;
    public final android.widget.TextView b;
    public final android.widget.EditText c;
    public final android.widget.EditText d;
    public final android.widget.EditText e;
    public final com.ps.base.customview.CountDownTextView h;

    /**
     * The order of the view parameters must match the bindings indexes that
     * FragmentForgotBindingImpl casts and passes in.
     */
    public FragmentForgotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView a
        , android.widget.TextView b
        , android.widget.EditText c
        , android.widget.EditText d
        , android.widget.EditText e
        , com.ps.base.customview.CountDownTextView h
    ) {
        // The base stores the component, root and local field count before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.h = h;
    }
}
