/*
 * Binds the welcome page layout, a root frame layout with no mapped child views and no variables.
 * Construction maps that root into a one-slot array, records this binding on the root view and
 * calls invalidateAll, which sets the dirty flag to 1 and requests a rebind; executeBindings then
 * resets the flag to 0.
 */
package com.ps.func.databinding;

import android.view.View;

import com.ps.func.R;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    }
    public final android.widget.FrameLayout rootLayout;

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to the single bit 1.
     */
    public long mDirtyFlags = -1L;
    public FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, so the binding keeps no view model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
