/*
 * Asks a subclass for the next page when scrolling stops with the expected last row fully visible
 * after a forward scroll. onScrolled records the direction of the latest scroll, and
 * onScrollStateChanged checks at idle whether the item count grew since the last request before
 * allowing another onLoadMore. The layout manager must be a LinearLayoutManager or a subclass such
 * as GridLayoutManager, since it is cast without a check.
 */
package app.ui.listener;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动监听器，用于分页加载
 *
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private String TAG = "EndlessRecyclerOnScrollListener";
    private int previousTotal = 0;
    /**
     * Starts true with previousTotal 0, so the first idle with at least one item clears it; after
     * each onLoadMore it stays true until the count grows, blocking repeat requests for the same
     * page.
     */
    private boolean loading = true;

    boolean slidingUpward = false;
    int visibleThreshold = 0;

    public EndlessScrollListener() {
    }

    /**
     * A count that never exceeds the value set here keeps loading true and so blocks onLoadMore.
     */
    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Log.i(TAG, "onScrollStateChanged: newState = "+newState);
        // 滚动停止时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 最后一个完全可见的Item的位置
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // 所有Item的数量
            int totalItemCount = linearLayoutManager.getItemCount();

            if (loading && totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
            Log.i(TAG, "onScrollStateChanged: loading = "+loading);
            Log.i(TAG, "onScrollStateChanged: lastItemPosition = "+lastVisibleItem);
            Log.i(TAG, "onScrollStateChanged: previousTotal = "+ previousTotal);
            Log.i(TAG, "onScrollStateChanged: itemCount = "+ totalItemCount);
            Log.i(TAG, "onScrollStateChanged: isSlidingUpward = "+ slidingUpward);
            // Fires only on an exact match: with visibleThreshold 0 and 21 items the last fully
            // visible position must be 20; with threshold 2 it must be 18.
            if (!loading && lastVisibleItem == (totalItemCount - (visibleThreshold + 1)) && slidingUpward) {
                onLoadMore();
                loading = true;
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 根据dy的值，判断滚动的方向
        if (dy > 0) {
            // 大于0表示，正在向下滚动
            slidingUpward = true;
        } else {
            // 小于等于0表示，正在向上滚动
            slidingUpward = false;
        }
    }

    public EndlessScrollListener(int visibleThreshold) {
        if (visibleThreshold < 0) {
            throw new RuntimeException("the offset 这个偏移量不能小于0");
        }
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * 加载更多接口，在这里进行分页加载
     */
    public abstract void onLoadMore();
}
