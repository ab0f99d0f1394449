/*
 * Pages a list of ResVo items for MvListActivity through MvListPresenter. Arguments decide whether
 * the code is a tag id or a list code. The first page loads at view creation when from is "start",
 * or later when the fragment becomes visible with an empty adapter. The presenter reports back
 * through onGetDataSuccess, onLoadMoreSuccess or onFail. While more pages remain, an
 * endless-scroll listener calls loadMore, and the activity's flashFlag stays true while scrolling
 * or loading.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.libmain.adapter.MvListAdapter;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.data.repository.MvListRepository;
import com.brivetor.libmain.contract.MvListView;
import com.brivetor.libmain.presenter.MvListPresenter;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.loadmore.ResponseCallback;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;

public class MvListFragment extends BaseFragment implements MvListView, LoadMoreCallback {
    private static final String TAG = "MvListActivity";
    public final static String ARG_CODE = "KEY_MV_LIST_CODE";
    public final static String ARG_IS_TAG = "KEY_MV_LIST_IS_TAG";
    public final static String ARG_IS_FULL = "KEY_MV_LIST_IS_FULL";

    private View rootView4;
    private MvListActivity activity3;
    /**
     * Created once per fragment instance, so it outlives view destruction; releaseResources passes
     * it the context to release.
     */
    private MvListAdapter adapter = new MvListAdapter();
    private MvListPresenter presenter;
    private RecyclerView recyclerView;
    private ResponseCallback endlessScrollListener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set directly rather than stored in the arguments, so it is lost if the system recreates the
     * fragment from saved state.
     */
    private String from;
    /**
     * True between a loadMore request and its result; it keeps flashFlag true when scrolling stops
     * while a page is still loading.
     */
    private boolean loadingMore;
    /**
     * Handed to the adapter in initArguments, so setPosition must be called before the view is
     * created to take effect.
     */
    private int position;


    public static MvListFragment newInstance(String code, String from, boolean isTag, boolean isFull) {
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        args.putBoolean(ARG_IS_TAG, isTag);
        args.putBoolean(ARG_IS_FULL, isFull);
        MvListFragment fragment = new MvListFragment();
        fragment.from = from;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView4 = inflater.inflate(R.layout.fragment_mv_list, container, false);
        activity3 = (MvListActivity) getActivity();
        return rootView4;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        int itemCount = adapter.getItemCount();
        // Loads only when the fragment is shown, resumed and still empty, so returning to a page
        // that already has rows does not reload it.
        if (isVisibleToUser && resumed && itemCount == 0) {
            presenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initArguments passes it the tag id or list code, and
        // both must run before the first load.
        initPresenter();
        initArguments();
        initRecyclerView();
        if ("start".equals(from)) {
            presenter.loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // The adapter is attached here and detached in onStop, so the RecyclerView holds no
        // adapter while the fragment is stopped.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        recyclerView.setAdapter(null);
    }

    private void initPresenter() {
        presenter = new MvListPresenter(this, new MvListRepository());
    }

    private void initArguments() {
        // The RecyclerView is looked up here, so initRecyclerView must run after this call.
        recyclerView = rootView4.findViewById(R.id.recycler_view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String code = arguments.getString(ARG_CODE);
            boolean isTag = arguments.getBoolean(ARG_IS_TAG);
            boolean isFull = arguments.getBoolean(ARG_IS_FULL);
            adapter.setIsTag(isTag);
            adapter.setFull(isFull);
            adapter.setCode(code);
            adapter.setPosition(position);
            // For a tag list the code is sent as a tag id; otherwise it is used as the list code.
            if (isTag) {
                presenter.setTagId(code);
            } else {
                presenter.setListCode(code);
            }
        }
    }

    private void initRecyclerView() {
        adapter.setFrom(from);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                com.bumptech.glide.Glide.with(context).clear(holder.itemView);
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while scrolling and resume once scrolling is idle.
                // flashFlag stays true at idle if a page load is still running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    com.bumptech.glide.Glide.with(context).resumeRequests();
                    if (!loadingMore) {
                        activity3.flashFlag = false;
                    }
                } else {
                    com.bumptech.glide.Glide.with(context).pauseRequests();
                    activity3.flashFlag = true;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        ((PrisazoGridLayoutManager) recyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // The endless listener exists only after a first page that reported more data.
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
            endlessScrollListener = null;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        adapter.release(getContext());
    }

    @Override
    public void onGetDataSuccess(List<ResVo> list) {
        // Replaces the rows with the first page. The listener is removed before it is added, so
        // repeated first-page results never register it twice.
        adapter.setData(list);
        activity3.flashFlag = false;
        loadingMore = false;
        if (presenter.hasMore()) {
            if (endlessScrollListener == null)
                endlessScrollListener = new ResponseCallback(recyclerView.getLayoutManager(), this);
            recyclerView.removeOnScrollListener(endlessScrollListener);
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
    }

    @Override
    public void onLoadMoreSuccess(List<ResVo> list) {
        // Appends the page. Once the presenter reports no more data, the endless listener is
        // removed so scrolling stops requesting pages.
        adapter.addData(list);
        activity3.flashFlag = false;
        loadingMore = false;
        if (!presenter.hasMore())
            recyclerView.removeOnScrollListener(endlessScrollListener);
    }

    @Override
    public void onFail(String msg) {
        Log.d(TAG, "onFail: " + msg);
        // Clears both flags so a later scroll can request a page again.
        activity3.flashFlag = false;
        loadingMore = false;
    }

    @Override
    public boolean hasMore() {
        return presenter.hasMore();
    }

    @Override
    public void loadMore() {
        // Guards against calls after releaseResources has set the presenter to null.
        if (presenter != null && presenter.hasMore()) {
            activity3.flashFlag = true;
            loadingMore = true;
            presenter.loadData();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
