/*
 * Shared base for the user list screens: subclasses supply an adapter and an item decoration, and
 * this class wires the RecyclerView, paging and row input to the hosting UserListActivity. Paging
 * is delegated, since hasMore and loadMore forward to the activity, and results come back as
 * UserDataBean events on the EventBus. onFragmentGetDataSuccess handles those events on the main
 * thread and resets, appends or removes adapter rows. focusedPosition and totalCount are shared by
 * click handling, delete events and reload restoring. listActivity is only assigned in
 * getListActivity, which onResume calls; paging, row listeners and the empty-list fallback read
 * the field directly.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.net.HttpHelper;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.dr.iptv.msg.vo.AlbumVo;
import com.dr.iptv.msg.vo.ListVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.libmain.act.UserListActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public abstract class BaseUserListFragment extends BaseFragment implements LoadMoreCallback {
    public static final String TAG = "UserAudioFragment";

    /**
     * Cached host activity; it stays null until getListActivity finds that the activity is a
     * UserListActivity.
     */
    protected UserListActivity listActivity;
    /**
     * Total count taken from each loaded page and decremented for each removed row; a value of
     * zero shows the fallback fragment.
     */
    protected int totalCount;
    /**
     * Row to restore after a reload. It is set on click, reset to 0 after a delete, and clamped to
     * the last row when a reloaded list is shorter.
     */
    public int focusedPosition = 0;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter<Object> adapter;
    /**
     * Created only by initRecyclerView; onPause detaches it and onResume re-attaches it, so it
     * only fires while the fragment is resumed.
     */
    protected LoadMoreScrollListener scrollListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so UserDataBean events reach this fragment for
        // its whole lifetime, including while it is paused.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean hasMore() {
        return listActivity.hasMore();
    }

    @Override
    public void loadMore() {
        listActivity.loadMore();
    }

    protected void initRecyclerView() {
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Clears any Glide load on a recycled row so a reused view does not show an earlier row's
        // image.
        recyclerView.setRecyclerListener(holder -> Glide.with(context).clear(holder.itemView));
        // The listener calls hasMore and loadMore on this fragment, and both forward to the
        // activity.
        scrollListener = new LoadMoreScrollListener(recyclerView.getLayoutManager(), this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // scrollListener is only created by initRecyclerView, so subclasses that use
        // setRecyclerView leave it null.
        if (scrollListener != null && recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        // Cancels outstanding HttpHelper requests for this context whenever the fragment pauses.
        HttpHelper.cancelAll(context);
    }


    /**
     * Alternative to initRecyclerView: adds the subclass decoration and adapter but no load-more
     * listener. Each call adds the decoration again.
     */
    protected void setRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(createItemDecoration());
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setRecyclerListener(holder -> Glide.with(context).clear(holder.itemView));
        }
    }

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    protected abstract BaseRecyclerAdapter<Object> createAdapter();

    /**
     * Reads the code from any of the four known item types; any other type or null gives null, and
     * that value is still passed to the delete dialog.
     */
    protected String getCode(Object object) {
        if (object != null) {
            if (object instanceof ResVo) {
                return ((ResVo) object).getCode();
            } else if (object instanceof ListVo) {
                return ((ListVo) object).getCode();
            } else if (object instanceof AlbumVo) {
                return ((AlbumVo) object).getCode();
            } else if (object instanceof HistoryResVo) {
                return ((HistoryResVo) object).getCode();
            }
        }
        return null;
    }

    protected String getTitle(Object object) {
        if (object != null) {
            if (object instanceof ResVo) {
                return ((ResVo) object).getName();
            } else if (object instanceof ListVo) {
                return ((ListVo) object).getName();
            } else if (object instanceof AlbumVo) {
                return ((AlbumVo) object).getName();
            } else if (object instanceof HistoryResVo) {
                return ((HistoryResVo) object).getName();
            }
        }
        return null;
    }

    /**
     * Only single resources and history entries carry an artist; lists, albums, other types and
     * null give null.
     */
    protected String getArtistName(Object object) {
        if (object != null) {
            if (object instanceof ResVo) {
                return ((ResVo) object).getArtistName();
            } else if (object instanceof ListVo) {
                return null;
            } else if (object instanceof AlbumVo) {
                return null;
            } else if (object instanceof HistoryResVo) {
                return ((HistoryResVo) object).getArtistName();
            }
        }
        return null;
    }

    /**
     * Only ListVo carries a resource type, and everything else, including null, gives 0.
     * onItemClick treats 1 as a resource list.
     */
    protected int getResType(Object object) {
        if (object instanceof ListVo) {
            return ((ListVo) object).getResType();
        }
        return 0;
    }

    /**
     * ListVo exposes its image as the public img field rather than through a getter.
     */
    protected String getImageUrl(Object object) {
        if (object == null) {
            return null;
        }
        else {
            if (object instanceof ResVo) {
                return ((ResVo) object).getImage();
            } else if (object instanceof ListVo) {
                return ((ListVo) object).img;
            } else if (object instanceof AlbumVo) {
                return ((AlbumVo) object).getImg();
            } else if (object instanceof HistoryResVo) {
                return ((HistoryResVo) object).getImage();
            }
        }
        return null;
    }


    /**
     * delRes removes the row at the given position. onResume replaces all rows with a non-empty
     * page and restores focus. getData appends a page. Events that arrive before createAdapter has
     * run are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentGetDataSuccess(UserDataBean dataBean) {
        Logger.log(TAG, "onFragmentGetDataSuccess: " + dataBean.getType());
        if (adapter != null) {
            if (dataBean.getType() == UserDataBean.Type.delRes) {
                int index = dataBean.getPosition();
                List<Object> dataList = adapter.getDataList();
                // An index at or past the end is ignored, so a stale delete event neither removes
                // a row nor changes totalCount.
                if (dataList != null && dataList.size() > index) {
                    // Focus restoring starts from the top after a delete, since the rows after the
                    // removed one shift up by one.
                    focusedPosition = 0;
                    totalCount--;
                    adapter.removeItem(index);
                }
            } else {
                PageBean<Object> pageBean = dataBean.getPageBean();
                if (pageBean != null) {
                    // totalCount follows the page total on every non-delete event, even when the
                    // rows are not applied.
                    totalCount = pageBean.getTotalCount();
                    List<Object> dataList = pageBean.getDataList();
                    // An empty onResume page leaves the old rows in place; the check below still
                    // shows the fallback if the total is 0.
                    if (dataBean.getType() == UserDataBean.Type.onResume && dataList.size() > 0) {
                        adapter.resetData(dataList);
                        // Example: a focusedPosition of 7 with 5 reloaded rows becomes 4, the last
                        // row.
                        if (dataList.size() <= focusedPosition) {
                            focusedPosition = dataList.size() - 1;
                        }
                        // The 500 ms delay lets the layout take the new data before scrolling.
                        // notifyItemChanged rebinds that row, which lets NumberedItemAdapter
                        // request focus on it.
                        recyclerView.postDelayed(() -> {
                            Logger.log(TAG, " scrollToPosition, itemPosition = " + focusedPosition);
                            recyclerView.scrollToPosition(focusedPosition);
                            adapter.notifyItemChanged(focusedPosition);
                        }, 500);
                    } else if (dataBean.getType() == UserDataBean.Type.getData) {
                        adapter.addData(dataList);
                    }
                }
            }
            // Reached for every event type, so deleting the last item also switches to the
            // fallback view.
            if (totalCount == 0) {
                listActivity.showFallbackFragment();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Also assigns listActivity as a side effect before the activity is notified.
        getListActivity().notifyResume();
        // Removing before adding keeps the listener from being registered twice.
        if (scrollListener != null && recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public UserListActivity getListActivity() {
        if (activity instanceof UserListActivity) {
            listActivity = (UserListActivity) activity;
        }
        return listActivity;
    }

    /**
     * The position is captured at bind time, so it changes only when the row is rebound.
     */
    void bindItemListeners(Object item, ViewGroup itemRoot, int position) {
        itemRoot.setOnKeyListener((v, keyCode, event) -> onItemKey(item, keyCode, event, position));
        itemRoot.setOnClickListener(v -> {
            focusedPosition = position;
            onItemClick(item, position);
        });
        itemRoot.setOnLongClickListener(v -> {
            listActivity.showDeleteDialog(getCode(item), position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * A Menu or 0 key-down opens the same delete dialog as a long press. Other keys and key-up
     * return false, so default focus navigation still runs.
     */
    protected boolean onItemKey(Object item, int keyCode, KeyEvent event, int position) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyCodes keyCodes = AppCommon.getInstance().getInnerHelper();
            if (keyCodes.isMenuKey(keyCode) || keyCodes.isKey0(keyCode)) {
                listActivity.showDeleteDialog(getCode(item), position);
                return true;
            }
        }
        return false;
    }

    /**
     * Tab 2 (audio) opens the list in the audio player at the clicked position. Tab 3 opens by code, as a resource list when
     * resType is 1 and as a menu otherwise. Any other tab plays the list from the clicked
     * position.
     */
    protected void onItemClick(Object item, int position) {
        if (listActivity.getCurrentTab() == 2) {
            listActivity.baseCommon.openAudioDefault(listActivity.getListType(), listActivity.getListType(), position);
        } else if (listActivity.getCurrentTab() == 3) {
            if (getResType(item) == 1) {
                listActivity.baseCommon.openPlaylist(getCode(item));
            } else {
                listActivity.baseCommon.openAudioDefault(getCode(item), "menu", 0);
            }
        } else {
            listActivity.baseCommon.openVideoPlayer("plist", listActivity.getListType(), position);
        }
    }

    /**
     * An item counts as marked only when its klok value is exactly 1; lists, albums, other types
     * and null are never marked.
     */
    protected boolean isMarked(Object item) {
        if (item != null) {
            if (item instanceof ResVo) {
                return ((ResVo) item).getKlok() == 1;
            } else if (item instanceof HistoryResVo) {
                return ((HistoryResVo) item).getKlok() == 1;
            }
        }
        return false;
    }
}
