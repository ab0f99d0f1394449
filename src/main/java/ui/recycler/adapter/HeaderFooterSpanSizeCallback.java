/*
 * Sizes grid cells for HeaderFooterAdapter. Headers and footers, recognised by their view type
 * being a key in the header or footer array, fill the whole row. Inner items use the grid's
 * previous lookup at their position shifted back by the header count, or 1 if there was none.
 */
package ui.recycler.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.recycler.span.SpanUtils;

class HeaderFooterSpanSizeCallback implements SpanUtils.SpanSizeCallback {

    final HeaderFooterAdapter adapter;

    HeaderFooterSpanSizeCallback(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position) {
        int itemType = adapter.getItemViewType(position);
        if (adapter.headerViews.get(itemType) != null || adapter.footerViews.get(itemType) != null) {
            return layoutManager.getSpanCount();
        } else if (originalLookup != null) {
            return originalLookup.getSpanSize(position - adapter.headerViews.size());
        }
        return 1;
    }
}
