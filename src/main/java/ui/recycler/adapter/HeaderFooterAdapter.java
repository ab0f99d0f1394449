/*
 * Decorates another RecyclerView adapter with header views before its items and footer views after
 * them. Each position falls in one of three ranges: headers, then inner items shifted by the
 * header count, then footers. Headers and footers get their own view types, which are also the
 * keys of the two sparse arrays, so onCreateViewHolder can find the stored View. Their full-width
 * layout comes from HeaderFooterSpanSizeCallback on grids and from SpanUtils.applyFullSpan on
 * staggered grids.
 */
package ui.recycler.adapter;

import androidx.collection.SparseArrayCompat;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.holder.ItemViewHolder;
import ui.recycler.span.SpanUtils;

/**
 * Wraps an adapter and adds header and footer views around its items.
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headers get view types 100000, 100001 and so on in insertion order, and footers 200000,
     * 200001 and so on; onCreateViewHolder checks these keys before delegating.
     */
    private static final int HEADER_TYPE_OFFSET = 100000;
    private static final int FOOTER_TYPE_OFFSET = 200000;

    SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter innerAdapter;


    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    /**
     * SparseArrayCompat keeps its keys sorted, and keys grow with insertion, so keyAt(i) is the
     * i-th added view. With 2 headers, 5 inner items and 1 footer: position 1 is header key
     * 100001, position 4 is inner position 2, and position 7 is footer index 7-2-5=0, key 200000.
     */
    @Override
    public int getItemViewType(int position) {
        int innerViewType;
        if (isHeaderPosition(position)) {
            innerViewType = headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            innerViewType = footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        } else {
            innerViewType = innerAdapter.getItemViewType(position - getHeaderCount());
        }
        return innerViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanUtils.attachSpanSizeCallback(innerAdapter, recyclerView, new HeaderFooterSpanSizeCallback(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(isHeaderPosition(position) || isFooterPosition(position))) {
            // Headers and footers need no binding; inner items are bound at the position shifted
            // back by the header count.
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (headerViews.get(viewType) != null) {
            return new ItemViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new ItemViewHolder(footerViews.get(viewType));
        } else {
            return innerAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The holder's layout position decides whether it is a header or footer and so spans the
        // full staggered row.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanUtils.applyFullSpan(holder);
        }
    }

    /**
     * Any position at or after headers plus inner items counts as a footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * Each new footer takes the next key after the existing ones and appears after them; addHeader
     * works the same way for headers.
     */
    public void addFooter(View view) {
        footerViews.put(footerViews.size() + FOOTER_TYPE_OFFSET, view);
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public void addHeader(View view) {
        headerViews.put(headerViews.size() + HEADER_TYPE_OFFSET, view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }
}
