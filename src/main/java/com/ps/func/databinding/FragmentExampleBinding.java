/*
 * Abstract binding for a layout holding a RefreshLoadMoreRecyclerView. It keeps that view as a
 * final field next to a CommonViewModel reference that subclasses assign.
 */
package com.ps.func.databinding;

import android.view.View;

import com.ps.func.viewmodel.CommonViewModel;

public abstract class FragmentExampleBinding extends androidx.databinding.ViewDataBinding {
    
    public final com.ps.base.customview.recyclerview.RefreshLoadMoreRecyclerView recyclerView;
    /**
     * Set only through the subclass's setViewModel.
     */
    public CommonViewModel mViewModel;

    public FragmentExampleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ps.base.customview.recyclerview.RefreshLoadMoreRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
