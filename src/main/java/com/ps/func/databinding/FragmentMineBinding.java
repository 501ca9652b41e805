/*
 * Base binding type for the mine page layout; it declares no view fields and only passes its
 * arguments up.
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentMineBinding extends androidx.databinding.ViewDataBinding {


    public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
