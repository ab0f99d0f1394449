/*
 * Grid span lookup installed by SpanUtils. It forwards each position to a SpanSizeCallback
 * together with the layout manager and the lookup it replaced, so the callback can give full-row
 * sizes and fall back to the old sizing.
 */
package ui.recycler.span;

import androidx.recyclerview.widget.GridLayoutManager;

final class SpanSizeDelegate extends GridLayoutManager.SpanSizeLookup {

    final SpanUtils.SpanSizeCallback spanCallback;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    SpanSizeDelegate(SpanUtils.SpanSizeCallback spanCallback, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.spanCallback = spanCallback;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        return spanCallback.getSpanSize(layoutManager, originalLookup, position);
    }
}
