/*
 * Helpers that let wrapping adapters make their extra rows span a full row. attachSpanSizeCallback
 * wraps a GridLayoutManager's current lookup in a SpanSizeDelegate, and applyFullSpan marks a
 * holder's staggered-grid layout params as full span.
 */
package ui.recycler.span;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpanUtils {

    public static void attachSpanSizeCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeCallback spanCallback) {
        // Forwards the attach to the wrapped adapter first, so any lookup it installs is in place
        // before it is captured as the original.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup originalLookup = layoutManager.getSpanSizeLookup();
            layoutManager.setSpanSizeLookup(new SpanSizeDelegate(spanCallback, layoutManager, originalLookup));
            // re-apply the span count so the new lookup takes effect
            layoutManager.setSpanCount(layoutManager.getSpanCount());
        }
    }

    public static void applyFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params are changed; holders under other layout managers are left
        // alone.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position);
    }

}
