/*
 * Keeps a TV grid of play-list entries in sync with paged results that arrive on the EventBus. The
 * fragment listens on the bus only between onStart and onStop, so results posted outside that
 * window are lost. A result for page 1, or any result while the adapter is empty, replaces the
 * data and the count text; any other result is appended. The load-more listener is on the grid
 * only while the last result had more pages, and it reaches loadMore, which asks for nextPage.
 */
package com.brivetor.videoplay.karaok;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.ChooseEvent;
import com.brivetor.videoplay.karaok.event.PageResultEvent;
import com.brivetor.videoplay.karaok.event.PlayNextEvent;
import com.brivetor.videoplay.karaok.event.RefreshViewEvent;
import com.brivetor.videoplay.karaok.ui.PlayListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreOnScrollListener;

/**
 * Shows the paged play list. It does not load data itself: it posts ChooseEvent and fills the
 * grid from the PageResultEvent that comes back.
 */
public class PlayListFragment extends BaseFragment implements LoadMoreCallback {
    private View contentView;
    private TextView countText;
    private PrisazoVerticalGridView playListGrid;

    private PlayListAdapter listAdapter;
    /**
     * Taken from the last non-empty result's getNext and requested by loadMore.
     */
    private int nextPage;
    /**
     * True while the last result's current page differs from its last page; a null page sets it to
     * false.
     */
    private boolean hasMorePages;
    /**
     * Non-null only while attached to the grid, which keeps it from being added twice.
     */
    private LoadMoreScrollListener loadMoreListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_play_list, container, false);
        countText = contentView.findViewById(R.id.count_tv);
        playListGrid = contentView.findViewById(R.id.play_list_grid_view);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onViewCreated, which runs before onResume. Only an empty list
        // asks for page 1, so coming back to the screen keeps the loaded pages and the selection.
        if (listAdapter.getItemCount() == 0) {
            EventBus.getDefault().post(new ChooseEvent(1));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listAdapter = new PlayListAdapter();
        listAdapter.setGridView(playListGrid);
        playListGrid.setAdapter(listAdapter);
        // Cleared with the new grid so that the first result that has more pages attaches a
        // listener to this grid.
        loadMoreListener = null;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNextEvent(PlayNextEvent event) {
        if (event == null) {
            return;
        }
        // A null event is ignored; otherwise the selection moves to the position the event
        // carries.
        playListGrid.setSelectedPosition(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshView(RefreshViewEvent event) {
        Log.i(tag, "onRefreshView: ");
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPageBean(PageResultEvent event) {
        PageBean<ResVo> pageBean = event.getPage();
        // A null page stops paging through hasMore and leaves the shown list untouched.
        if (pageBean == null) {
            hasMorePages = false;
            return;
        }

        List<ResVo> dataList = pageBean.getDataList();
        // An empty page returns before hasMorePages and nextPage change, so the previous paging
        // state stays.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // For example, cur 2 and last 5 gives true, and cur 5 and last 5 gives false.
        hasMorePages = pageBean.getCur() != pageBean.getLast();
        nextPage = pageBean.getNext();

        // The first reply after ChooseEvent(1) replaces the list; a reply for page 3 after
        // loadMore is appended.
        if (listAdapter.getItemCount() == 0 || pageBean.getCur() == 1) {
            countText.setText(getResources().getString(R.string.count_tv_template, event.getPage().getTotalCount()));
            listAdapter.resetData(pageBean.getDataList());

            // The topClicked flag is used once and then cleared. Selection is posted so that it
            // runs after the grid has taken in the reset data.
            if (listAdapter.topClicked) {
                // 选中第二项
                playListGrid.post(() -> playListGrid.setSelectedPosition(1));
                listAdapter.topClicked = false;
            } else {
                playListGrid.post(() -> playListGrid.setSelectedPosition(0));
            }
        } else {
            listAdapter.addData(pageBean.getDataList());
        }

        if (hasMorePages) {
            if (loadMoreListener == null) {
                loadMoreListener = new LoadMoreScrollListener(playListGrid.getLayoutManager(), this);
                playListGrid.addOnScrollListener(loadMoreListener);
            }
        } else {
            if (loadMoreListener != null) {
                playListGrid.removeOnScrollListener(loadMoreListener);
                loadMoreListener = null;
            }
        }
    }

    @Override
    public boolean hasMore() {
        return hasMorePages;
    }

    @Override
    public void loadMore() {
        Log.i(tag, "loadMore: next = " + nextPage);
        // The reply comes back as a PageResultEvent and is appended in onAddPageBean.
        EventBus.getDefault().post(new ChooseEvent(nextPage));
    }

    private static class LoadMoreScrollListener extends LoadMoreOnScrollListener {

        public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreCallback listener) {
            super(layoutManager, listener);
        }
    }
}
