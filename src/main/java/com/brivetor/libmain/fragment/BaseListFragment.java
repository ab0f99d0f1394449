/*
 * Shared base for list fragments hosted by UserListActivity. A subclass supplies its adapter and
 * item decoration and calls setupRecyclerView with its view; the base then wires paging and item
 * input to the activity. On each resume the adapter is emptied and the activity is asked to
 * refresh. Results come back as UserDataBean events on the EventBus, which replace, append or
 * remove rows and keep totalCount up to date. Scrolling near the end calls hasMore and loadMore,
 * which are both forwarded to the activity.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dr.iptv.msg.vo.AlbumVo;
import com.dr.iptv.msg.vo.ListVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.util.ImageLoader;
import app.util.Logger;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.act.UserListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.loadmore.ResponseCallback;

public abstract class BaseListFragment extends BaseFragment implements LoadMoreCallback {
    public static final String TAG = "UserAudioFragment";

    /**
     * Cached typed host, assigned only in getListActivity, which onResume calls. It stays null
     * until then, or if the host is not a UserListActivity.
     */
    protected UserListActivity activity2;
    /**
     * Taken from each page's total and decremented on single deletes; reaching zero shows the
     * activity's empty view.
     */
    protected int totalCount;//总条数
    protected ResponseCallback loadMoreListener;
    protected BaseRecyclerAdapter<Object> adapter;
    protected RecyclerView recyclerView;

    protected abstract BaseRecyclerAdapter<Object> createAdapter();//创建特定Adapter

    protected abstract RecyclerView.ItemDecoration createItemDecoration();//创建分割线

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life so UserDataBean events reach
        // onFragmentGetDataSuccess even while paused; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Clears the old rows before refreshing, so the list starts empty until the onResume
            // event's setData fills it.
            adapter.setData(new ArrayList<>());
        }
        getListActivity().refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses image loading for this context while the fragment is not in the foreground.
        ImageLoader.pause(context);
    }

    /**
     * Runs on the main thread. A delRes event removes one row only when its position lies inside
     * the current list; for example, position 4 needs at least 5 rows. Other events take the
     * page's total and either replace the rows (onResume) or append them (getData). Events without
     * a page bean change nothing, but still reach the empty check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentGetDataSuccess(UserDataBean dataBean) {
        Logger.info(TAG, "onFragmentGetDataSuccess: " + dataBean.getType());
        if (adapter == null)
            return;
        if (dataBean.getType() == UserDataBean.Type.delRes) {//单个删除
            int position = dataBean.getPosition();
            List<Object> list = adapter.getData();
            if (list != null && list.size() > position) {
                totalCount--;
                adapter.removeItem(position);
            }
        } else {
            PageBean<Object> pageBean = dataBean.getPageBean();
            if (pageBean != null) {
                totalCount = pageBean.getTotalCount();
                List<Object> list = pageBean.getDataList();
                if (dataBean.getType() == UserDataBean.Type.onResume) {
                    adapter.setData(list);
                } else if (dataBean.getType() == UserDataBean.Type.getData) {
                    adapter.addData(list);
                }
            }
        }
        // The empty view is shown whenever the count is zero, including after the last row is
        // deleted.
        if (totalCount == 0) {
            activity2.showEmptyView();
        }
    }

    /**
     * With a null view nothing is set up and adapter stays null, so later data events return
     * early.
     */
    protected void setupRecyclerView(RecyclerView view) {//加载列表
        recyclerView = view;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addItemDecoration(createItemDecoration());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The load-more callback is bound to the view's current layout manager, so that manager
        // must already be set before this call.
        loadMoreListener = new ResponseCallback(recyclerView.getLayoutManager(), this);
        recyclerView.addOnScrollListener(loadMoreListener);
        // Clears Glide's request for a recycled row so an old image load does not land on a reused
        // view.
        recyclerView.setRecyclerListener(holder -> com.bumptech.glide.Glide.with(context).clear(holder.itemView));
    }

    @Override
    public boolean hasMore() {
        return activity2.hasMoreData();
    }

    @Override
    public void loadMore() {
        activity2.loadMoreData();
    }

    /**
     * A long click and the delete key both ask the activity to delete by item code and position; a
     * click opens content through onItemClick.
     */
    protected void bindItemListeners(Object item, ViewGroup rootView, int position) {
        rootView.setOnKeyListener((v, keyCode, event) -> onItemKey(item, keyCode, event, position));
        rootView.setOnClickListener(v -> onItemClick(item, position));
        rootView.setOnLongClickListener(v -> {
            activity2.deleteItem(getItemCode(item), position);
            return true;
        });
    }

    /**
     * Only a key-down of a delete key is consumed. Every other key returns false, so normal focus
     * navigation still works.
     */
    protected boolean onItemKey(Object item, int keyCode, KeyEvent event, int position) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppCommon.getInstance().getKeyHelper().isDeleteKey(keyCode)) {// 检查是否是删除按键
                activity2.deleteItem(getItemCode(item), position);
                return true;
            }
        }
        return false;
    }

    /**
     * List type 3 plays the list code at the item's position. Type 2 opens a playlist for items
     * whose resType is 1 and default audio otherwise. Every other type plays from the "plist"
     * source at the position.
     */
    protected void onItemClick(Object item, int position) {
        if (activity2.getListType() == 3) {
            activity2.baseCommon.openVideoPlayer(activity2.getListCode(), activity2.getListCode(), position);
        } else if (activity2.getListType() == 2) {
            if (getItemResType(item) == 1) {
                activity2.baseCommon.openPlaylist(getItemCode(item));
            } else {
                activity2.baseCommon.openAudioDefault(getItemCode(item), "menu", 0);
            }
        } else {//播放列表
            activity2.baseCommon.openVideoPlayer("plist", activity2.getListCode(), position);
        }
    }

    /*************************
     * Item Field
     ************************/
    protected boolean isKlok(Object item) {
        // True only for a ResVo or HistoryResVo whose klok equals 1; any other item, or null,
        // gives false.
        boolean isVip = false;
        if (item != null) {
            if (item instanceof ResVo)
                isVip = ((ResVo) item).getKlok() == 1;
            else if (item instanceof HistoryResVo)
                isVip = ((HistoryResVo) item).getKlok() == 1;
        }
        return isVip;
    }

    protected String getItemName(Object item) {
        if (item != null) {
            if (item instanceof ResVo)
                return ((ResVo) item).getName();
            else if (item instanceof ListVo)
                return ((ListVo) item).getName();
            else if (item instanceof AlbumVo)
                return ((AlbumVo) item).getName();
            else if (item instanceof HistoryResVo)
                return ((HistoryResVo) item).getName();
        }
        return null;
    }

    protected String getItemArtist(Object item) {
        // ListVo and AlbumVo carry no artist here, so they yield null, the same as unknown types.
        if (item != null) {
            if (item instanceof ResVo)
                return ((ResVo) item).getArtistName();
            else if (item instanceof ListVo)
                return null;
            else if (item instanceof AlbumVo)
                return null;
            else if (item instanceof HistoryResVo)
                return ((HistoryResVo) item).getArtistName();
        }
        return null;
    }

    protected String getItemImage(Object item) {
        // ListVo exposes its image as a field, while the other types use getters.
        if (item != null) {
            if (item instanceof ResVo)
                return ((ResVo) item).getImage();
            else if (item instanceof ListVo)
                return ((ListVo) item).img;
            else if (item instanceof AlbumVo)
                return ((AlbumVo) item).getImg();
            else if (item instanceof HistoryResVo)
                return ((HistoryResVo) item).getImage();
        }
        return null;
    }

    protected String getItemCode(Object item) {
        if (item != null) {
            if (item instanceof ResVo)
                return ((ResVo) item).getCode();
            else if (item instanceof ListVo)
                return ((ListVo) item).getCode();
            else if (item instanceof AlbumVo)
                return ((AlbumVo) item).getCode();
            else if (item instanceof HistoryResVo)
                return ((HistoryResVo) item).getCode();
        }
        return null;
    }

    /**
     * Only ListVo carries a resource type. Every other item reports 0, so onItemClick's type-2
     * branch opens it as audio.
     */
    protected int getItemResType(Object item) {
        int type = 0;
        if (item instanceof ListVo) {
            type = ((ListVo) item).getResType();
        }
        return type;
    }

    public UserListActivity getListActivity() {
        // Refreshes the cache from the current host on every call. If the host is not a
        // UserListActivity, the previous value is returned unchanged.
        if (activity instanceof UserListActivity) activity2 = (UserListActivity) activity;
        return activity2;
    }
}
