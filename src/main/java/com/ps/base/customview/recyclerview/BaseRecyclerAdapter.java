/*
 * A RecyclerView adapter base that keeps the caller's list by reference. Changes to that list show
 * once the caller notifies the adapter. The view type is the layout id, so onCreateViewHolder
 * inflates viewType directly, and rows with different layouts get separate holder pools. The click
 * listener is set once per holder and looks up the position only when a click arrives.
 */
package com.ps.base.customview.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one data list: each row inflates getItemLayoutId(position), is filled by
 * convert and sends its clicks to onItemClick.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected final Context context;
    protected final List<T> data;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int getItemLayoutId(int position);

    public abstract void convert(CommonRecyclerViewHolder holder, T data, int position);

    public void onItemClick(View view, T bean, int position, CommonRecyclerViewHolder holder) {
    }

    /** The row's layout id doubles as its view type. */
    @Override
    public int getItemViewType(int position) {
        // getItemLayoutId must return a real layout resource, because this value is inflated as-is
        // in onCreateViewHolder.
        return getItemLayoutId(position);
    }

    @NonNull
    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(
                LayoutInflater.from(context).inflate(viewType, parent, false));
        // A single listener per holder serves every row the holder is later bound to, because the
        // position is read at click time.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION, for example for a row that was just removed, means the click is ignored
            // instead of indexing data with -1.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(v, data.get(position), position, holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerViewHolder holder, int position) {
        // The item passed to convert is data.get(position), so the list must match the count the
        // adapter last reported.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
