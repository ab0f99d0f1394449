/*
 * Base adapter that adds one footer row after the items while load-more is enabled, and asks for
 * more data when scrolling stops near the end. On attach it sets a grid span lookup and a
 * LoadMoreScrollListener, and that listener calls loadMore. loadMore only acts when the footer is
 * in Normal state and moves it to Loading, so callers must call resetFooter, showError or showEnd
 * once the data arrives. Item view holders come from subclasses; this class only creates the
 * footer holder.
 */
package com.brivetor.common.ui.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only TYPE_FOOTER is checked in this class; any other value returned by getItemViewType
     * counts as an item type.
     */
    public static final int TYPE_ITEM = 10001;
    public static final int TYPE_FOOTER = 10002;

    protected Context context;
    protected List<T> items;

    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadingFooterLayout footerLayout;

    private boolean loadMoreEnabled;

    private RecyclerView.OnScrollListener scrollListener;

    public LoadMoreAdapter(Context context, List<T> items, boolean enabled) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
        loadMoreEnabled = enabled;

        footerLayout = new LoadingFooterLayout(this.context);
    }

    public void showLoading() {
        footerLayout.setState(LoadingFooterLayout.State.Loading);
    }

    public void showError() {
        footerLayout.setState(LoadingFooterLayout.State.Error);
    }

    public void showEnd() {
        footerLayout.setState(LoadingFooterLayout.State.End);
    }

    public void resetFooter() {
        footerLayout.setState(LoadingFooterLayout.State.Normal);
    }

    boolean isFooterPosition(int position) {
        // Treats the last adapter position as the footer: with 5 items the count is 6, so position
        // 5 is the footer.
        return (loadMoreEnabled && position >= getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no footer is shown either.
        return items.isEmpty() ? 0 : items.size() + getFooterCount();
    }

    /**
     * 是否显示尾部
     */
    final int getFooterCount() {
        return loadMoreEnabled && !items.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so items.get is never called with the footer position,
        // which equals items.size().
        return isFooterPosition(position) ? TYPE_FOOTER : getItemType(position, items.get(position));
    }

    /**
     * 是否为普通列表项类型
     */
    protected boolean isItemViewType(int viewType) {
        return viewType != TYPE_FOOTER;
    }

    protected abstract int getItemType(int position, T item);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }

        addScrollListener(recyclerView, layoutManager);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Removing the listener on detach stops it from calling loadMore for a RecyclerView this
        // adapter no longer feeds.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (isFooterPosition(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A staggered grid has no span lookup, so the footer is given full span when its view
            // attaches.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    public T getItem(int position) {
        return items.isEmpty() ? null : items.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return BaseViewHolder.fromView(getFooterLayout());
        } else {
            // Subclasses such as LoadMoreItemAdapter create the item holders and call this only
            // for the footer type.
            return null;
        }
    }

    private void addScrollListener(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // When load-more is off no listener is added, so scrolling never triggers loadMore.
        if (!loadMoreEnabled) return;

        if (scrollListener != null) {
            // Removing any earlier listener leaves exactly one active listener when the adapter is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new LoadMoreScrollListener(
                this,
                layoutManager
        );
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 查找最后一个可见项的索引
     * @return
     */
    int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Each staggered span reports its own last visible position, and the largest of them
            // is used; for example, {7, 9, 8} gives 9.
            final int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            return findMaxPosition(lastPositions);
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * 查找瀑布流布局中，最大的索引
     * Returns the largest value in the given array.
     */
    private int findMaxPosition(final int[] array) {
        int largest = array[0];

        for (final int item : array) {
            if (item > largest) {
                largest = item;
            }
        }

        return largest;
    }

    public LoadingFooterLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * 设置尾部，为空时使用默认布局
     */
    public void setFooterLayout(LoadingFooterLayout footerLayout) {
        this.footerLayout = footerLayout;
        // Null installs a new default footer, so footerLayout is never null after this call.
        if (this.footerLayout == null) {
            this.footerLayout = new LoadingFooterLayout(context);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置列表元素，可为空
     */
    public void setItems(Collection<T> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            if (list instanceof List) {
                // A List is kept by reference; any other collection is copied, and null becomes an
                // empty list.
                items = (List<T>) list;
            } else {
                items = new ArrayList<>(list);
            }
        }

        notifyDataSetChanged();
    }

    final void loadMore() {
        // The Normal check keeps a single request in flight: after showLoading, further scroll
        // stops do nothing until the footer is reset.
        if (null != footerLayout && footerLayout.getState() == LoadingFooterLayout.State.Normal) {
            showLoading();
            if (null != loadMoreListener) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
