/*
 * Caches view lookups for each holder in a SparseArray keyed by view id, so later binds of a
 * recycled row skip findViewById.
 */
package com.ps.base.customview.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row holder that finds (and remembers) the row's views by id. */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        // An id that is not found is stored as null, which reads as a miss, so it is searched
        // again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked; asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (T) view;
    }
}
