/*
 * Holds two views from a layout: mine, typed only as a plain View, and rgTab, a RadioGroup.
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentMainBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View mine;
    public final android.widget.RadioGroup rgTab;

    /**
     * The concrete subclass passes bindings[1] and bindings[2] in this order.
     */
    public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View mine
        , android.widget.RadioGroup rgTab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mine = mine;
        this.rgTab = rgTab;
    }
}
