/*
 * Decorates another RecyclerView adapter so that, when the wrapped adapter has no items and a
 * placeholder view or layout is set, the list shows exactly one placeholder row. The count, view
 * type, creation and binding calls each check isEmptyState first and otherwise pass straight
 * through to the wrapped adapter. The placeholder is made full width through SpanUtils, by a grid
 * span lookup or a staggered full-span flag.
 */
package ui.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.holder.ItemViewHolder;
import ui.recycler.span.SpanUtils;

/**
 * Wraps an adapter and shows a single placeholder item while the wrapped adapter is empty.
 */
public class EmptyStateAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type reported for the placeholder row; onCreateViewHolder decides by isEmptyState, not
     * by this value.
     */
    public static final int EMPTY_VIEW_TYPE = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter innerAdapter;
    private View emptyView;
    /**
     * Zero means no layout; the placeholder is used only when this is non-zero or an empty view is
     * set.
     */
    private int layoutResId;

    public EmptyStateAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }


    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return isEmptyState() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyState() ? EMPTY_VIEW_TYPE : innerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanUtils.attachSpanSizeCallback(innerAdapter, recyclerView, new HeaderSpanSizeCallback(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isEmptyState()) {
            // Nothing is bound to the placeholder; its view is shown as created.
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // When both are set, emptyView takes precedence over layoutResId.
        if (isEmptyState()) {
            if (emptyView != null) {
                return new ItemViewHolder(emptyView);
            } else {
                return ItemViewHolder.create(viewGroup.getContext(), viewGroup, layoutResId);
            }
        } else {
            return innerAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        if (isEmptyState()) {
            SpanUtils.applyFullSpan(holder);
        }
    }

    /**
     * Needs both a placeholder source and zero wrapped items; with neither a view nor a layout
     * set, an empty list stays at zero rows.
     */
    final boolean isEmptyState() {
        return (emptyView != null || layoutResId != 0) && innerAdapter.getItemCount() == 0;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
