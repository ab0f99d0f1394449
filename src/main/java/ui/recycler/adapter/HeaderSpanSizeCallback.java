/*
 * Sizes grid cells for EmptyStateAdapter. While the placeholder is shown, its single row fills all
 * spans. Otherwise the grid's previous lookup is used at the same position, since no rows are
 * inserted, or 1 when there was none.
 */
package ui.recycler.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.recycler.span.SpanUtils;

class HeaderSpanSizeCallback implements SpanUtils.SpanSizeCallback {

    final EmptyStateAdapter headerAdapter;

    HeaderSpanSizeCallback(EmptyStateAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position) {
        if (headerAdapter.isEmptyState()) {
            return layoutManager.getSpanCount();
        } else if (originalLookup != null) {
            return originalLookup.getSpanSize(position);
        }
        return 1;
    }
}
