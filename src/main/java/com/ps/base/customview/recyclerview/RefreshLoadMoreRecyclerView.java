/*
 * A RecyclerView that installs a vertical LinearLayoutManager unless one is already set.
 */
package com.ps.base.customview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The pages' list view: a vertical RecyclerView. */
public class RefreshLoadMoreRecyclerView extends RecyclerView {
    public RefreshLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The super constructor applies a layoutManager given as an XML attribute, so a manager
        // set there is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
