/*
 * Adds item rows to LoadMoreAdapter. It inflates a layout for each item view type and binds each
 * item through onBindItem. Each item row gets focus, focus scaling and click handling through
 * listeners that read this adapter's fields. The footer holder still comes from the parent class,
 * and footer rows are not bound here. Stable ids are turned on, with each id equal to the row's
 * position.
 */
package com.brivetor.common.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 具有，上拉加载的，RecyclerView.Adapter
 * @param <T>
 */
public abstract class LoadMoreItemAdapter<T> extends LoadMoreAdapter<T> {

    /**
     * 点击监听器
     */
    OnLoadMoreItemClickListener itemClickListener;
    
    /** 获取焦点时是否缩放 */
    boolean focusScaleEnabled = true;

    protected LoadMoreItemAdapter(Context context, List<T> items, boolean enabled) {
        super(context, items, enabled);

        setHasStableIds(true);
    }

    protected LoadMoreItemAdapter(Context context, List<T> items, boolean enabled, boolean focusScaleEnabled) {
        super(context, items, enabled);
        this.focusScaleEnabled = focusScaleEnabled;

        setHasStableIds(true);
    }

    protected abstract int getItemLayoutId(int viewType);

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isItemViewType(viewType)) {
            return BaseViewHolder.create(context, getItemLayoutId(viewType), parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    protected abstract void onBindItem(BaseViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        int itemViewType = getItemViewType(position);
        if (isItemViewType(itemViewType)) {
            // Rows can also take focus in touch mode, so the focus listener fires there too.
            vh.itemView.setFocusable(true);
            vh.itemView.setFocusableInTouchMode(true);
            vh.itemView.setOnFocusChangeListener(new LoadMoreItemFocusListener(this, position));
            vh.itemView.setOnClickListener(new LoadMoreItemClickListener(this, position));

            // This cast holds because onCreateViewHolder makes a BaseViewHolder for every item
            // type.
            onBindItem((BaseViewHolder) vh, items.get(position), position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id follows the index, not the item, so after items are inserted or moved a given id
        // can refer to a different item.
        return position;
    }

    @Override
    protected int getItemType(int position, T item) {
        return TYPE_ITEM;
    }

    protected void onItemFocusChanged(View v, T item, int position, boolean focused) {
        // Nothing.
    }

    /**
     * 列表被点击后的 监听器
     */
    public interface OnLoadMoreItemClickListener {
        void onItemClick(View v, Object item, int position);
    }

    /**
     * 设置监听器
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnLoadMoreItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
