/*
 * Binds a LinearLayout root with a single RefreshLoadMoreRecyclerView to a CommonViewModel.
 * Construction maps the views into a two-slot array and marks everything dirty. A view-model
 * change with field id 0 sets a dirty bit, and executeBindings clears the bits without updating
 * views. Flag reads and writes are synchronized on the instance.
 */
package com.ps.func.databinding;

import android.view.View;

import com.ps.func.R;
import com.ps.func.viewmodel.CommonViewModel;

public class FragmentMathBindingImpl extends FragmentMathBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root lands in slot 0, and the recycler view in slot 1.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    public final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 tracks the view model and bit 0x2 tracks a full invalidation. The constructor
     * overwrites the starting value with 2 through invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public FragmentMathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentMathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 means one observed local field, seen as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.ps.base.customview.recyclerview.RefreshLoadMoreRecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false to show the variable was not taken.
        if (1 == variableId) {
            setViewModel((CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CommonViewModel ViewModel) {
        // Only stores the reference, with no dirty bit and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed one; every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CommonViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CommonViewModel ViewModel, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Returning to 0 makes hasPendingBindings false until the flags are set again.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
