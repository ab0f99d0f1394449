package app.home.list;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Title rows span the full width of four columns.
 */
class HistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HistoryAdapter historyAdapter;

    HistorySpanSizeLookup(HistoryAdapter adapter) {
        this.historyAdapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Other items take one span each, so four sit in a row.
        return historyAdapter.isTitleItem(position) ? 4 : 1;
    }
}
