package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentWelcomeBinding extends androidx.databinding.ViewDataBinding {


    public FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
