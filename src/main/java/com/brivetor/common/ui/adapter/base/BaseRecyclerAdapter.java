/*
 * Base for RecyclerView adapters that inflate one layout per view type and bind each row through
 * onBindItem. Each bind attaches a new focus listener and a new click listener that hold the
 * adapter and the position. Those listeners read items, focusScaleEnabled and itemClickListener
 * directly from this class. Subclasses supply getItemLayoutId and onBindItem and may override
 * onItemFocusChanged.
 */
package com.brivetor.common.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    /**
     * Read by BaseItemFocusListener on every focus change, so it decides whether rows grow when
     * they take focus.
     */
    boolean focusScaleEnabled = true;

    List<T> items;
    OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, Collection<T> list, boolean focusScaleEnabled) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            // A List argument is kept by reference, not copied, so later changes made by the
            // caller show here and need a notify call. Any other Collection is copied, and null
            // becomes an empty list.
            if (list instanceof List) {
                this.items = (List<T>) list;
            } else {
                this.items = new ArrayList<>(list);
            }
        }

        this.context = context;
        this.focusScaleEnabled = focusScaleEnabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Listeners are replaced on every bind, so a recycled view always holds the position from
        // its latest bind.
        holder.itemView.setOnFocusChangeListener(new BaseItemFocusListener(this, position));
        holder.itemView.setOnClickListener(new BaseItemClickListener(this, position));
        onBindItem(holder, items.get(position), position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, getItemLayoutId(viewType), parent);
    }

    protected abstract void onBindItem(BaseViewHolder holder, T item, int position);

    protected abstract int getItemLayoutId(int viewType);

    protected void onItemFocusChanged(View v, T item, int position, boolean focused) {
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(Collection<T> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            if (items instanceof List) {
                this.items = (List<T>) items;
            } else {
                this.items = new ArrayList<>(items);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 列表被点击后的 监听器
     */
    public interface OnItemClickListener {

        void onItemClick(View v, Object item, int position);
    }
}
