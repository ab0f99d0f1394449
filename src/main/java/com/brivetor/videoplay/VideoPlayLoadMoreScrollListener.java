package com.brivetor.videoplay;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

/**
 * Forward scrolling is handled by the parent listener. When pageMode is non-zero, earlier items
 * are loaded once the first visible item comes within visibleThreshold of the top.
 */
public class VideoPlayLoadMoreScrollListener extends LoadMoreScrollListener {
	private String TAG = "VideoPlayLoadMoreScrollListener";
	// The minimum distance of the first visible item from the top
	// before loading previous items.
	private int visibleThreshold = 10;
	// The current offset index of data you have loaded
	private int currentPage = 0;
	// The total number of items in the dataset after the last load
	private int previousTotalItemCount = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	// Sets the starting page index
	private int startingPageIndex = 0;
	private RecyclerView.LayoutManager mLayoutManager;

	// Store the scrolling page mode: 0 loads more, other values load previous
	private int pageMode;
	private LoadMoreListener loadMoreListener;

	public VideoPlayLoadMoreScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreCallback allPagesLoadedCallback) {
		super(layoutManager, allPagesLoadedCallback);
		mLayoutManager = layoutManager;
		// Callers must pass a callback that implements LoadMoreListener, because onLoadMore and
		// triggerLoadMore call it without a check.
		if (allPagesLoadedCallback != null) {
			if (allPagesLoadedCallback instanceof LoadMoreListener) {
				loadMoreListener = (LoadMoreListener) allPagesLoadedCallback;
			}
		}
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
		if (loadMoreListener.hasMore()) {
			loadMoreListener.loadMore();
		}
	}

	// Forward scrolling is left to the parent; otherwise checks whether previous items have to be loaded
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		if (dx > 0 || dy > 0) {
			super.onScrolled(view, dx, dy);
			return;
		} else if (dx == 0 && dy == 0) {
			// A zero scroll, such as after a layout pass, reaches the parent and still runs the
			// backward checks below.
			super.onScrolled(view, dx, dy);
		}
		int firstVisibleItemPosition = getFirstVisibleItemPosition();
		// The item position is -1, which is equivalent to having no
		// items on the screen currently
		if (firstVisibleItemPosition == -1) {
			return;
		}

		// Forwards page
		if (pageMode == 0) { // load more
			// In forward mode the parent is skipped while the list sits at its first item.
			if (firstVisibleItemPosition != 0) {
				super.onScrolled(view, dx, dy);
			}
			return;
		}

		// Backwards page
		int totalItemCount = mLayoutManager.getItemCount();

		// If the total item count has shrunk,
		// assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}

		// If it's still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// If it isn't currently loading, we check to see if we have
		// reached
		// the visibleThreshold and need to load more data.
		// If we do need to load some more data, we execute
		// triggerLoadMore to
		// fetch the data.
		if (!loading && visibleThreshold >= firstVisibleItemPosition && loadMoreListener.isPlaylistReady()) {
			currentPage++;
			triggerLoadMore(currentPage, totalItemCount, view);
			loading = true;
		}
	}

	/**
	 * Returns -1 for layout managers not listed here, which makes onScrolled return early.
	 */
	private int getFirstVisibleItemPosition() {
		int firstVisibleItemPosition = -1;
		if (mLayoutManager instanceof StaggeredGridLayoutManager) {
			// For staggered grids the smallest per-span value is used.
			int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(null);
			firstVisibleItemPosition = findMinValue(lastVisibleItemPositions);
		} else if (mLayoutManager instanceof GridLayoutManager) {
			final GridLayoutManager layoutManager = (GridLayoutManager) mLayoutManager;
			firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
		} else if (mLayoutManager instanceof LinearLayoutManager) {
			final LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
			firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
		} else if (mLayoutManager instanceof PrisazoGridLayoutManager) {
			firstVisibleItemPosition = ((PrisazoGridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		}
		return firstVisibleItemPosition;
	}

	private void triggerLoadMore(int page, int totalItemsCount, RecyclerView view) {
		if (loadMoreListener.isPlaylistReady()) {
			loadMoreListener.loadPrevious();
		}
	}

	/**
	 * An empty array gives 0.
	 */
	private int findMaxValue(int[] lastVisibleItemPositions) {
		int maxValue = 0;
		for (int i = 0; i < lastVisibleItemPositions.length; i++) {
			if (i == 0) {
				maxValue = lastVisibleItemPositions[i];
			} else {
				if (lastVisibleItemPositions[i] > maxValue) {
					maxValue = lastVisibleItemPositions[i];
				}
			}
		}
		return maxValue;
	}

	private int findMinValue(int[] firstVisibleItemPositions) {
		int minValue = 0;
		for (int i = 0; i < firstVisibleItemPositions.length; i++) {
			if (i == 0 || firstVisibleItemPositions[i] < minValue) {
				minValue = firstVisibleItemPositions[i];
			}
		}
		return minValue;
	}

	public void setPageMode(int pageMode) {
		this.pageMode = pageMode;
	}
}
