/*
 * Shows one MV list page inside MvListActivity, loaded through MvListPresenter as either a tag
 * list or a resource list for the code from the arguments. The presenter reports back through
 * ResListCallback. The first page resets the adapter and attaches a load-more listener if more
 * pages exist, and later pages append rows and remove that listener at the end. loadingMore and
 * the activity's flashFlag mark a page request in flight, and ScrollListener reads loadingMore and
 * also sets flashFlag while the list scrolls. The adapter is attached in onStart and detached in
 * onStop, and onDestroyView releases the listeners and the presenter.
 */
package app.fragment2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.history.MvListPresenter;
import app.home.callback.ResListCallback;
import app.home.list.MvListAdapter;
import app.remote.impl.MvListRepository;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class MvListFragment extends BaseFragment implements ResListCallback, LoadMoreCallback {

    private static final String TAG = "MvListActivity";
    public static final String ARG_CODE = "KEY_MV_LIST_CODE";
    public static final String ARG_IS_TAG = "KEY_MV_LIST_IS_TAG";
    /**
     * Read into the adapter's all-mode flag.
     */
    public static final String ARG_IS_FULL = "KEY_MV_LIST_IS_FULL";

    private RecyclerView recyclerView;
    private MvListPresenter presenter;
    /**
     * Created with the fragment, so it outlives view recreation; releaseResources clears it when
     * the view is destroyed.
     */
    private MvListAdapter adapter = new MvListAdapter();
    private LoadMoreScrollListener paginationScrollListener;
    private RecyclerView.OnScrollListener scrollListener;
    private View contentView;
    /**
     * Span index handed to the adapter in initView, so setPosition only takes effect if it is
     * called before onViewCreated.
     */
    private int position;
    /**
     * Play-history code set directly by newInstance rather than through the arguments. It becomes
     * the adapter's focus flag, and the value "start" requests the next page at once.
     */
    private String code;
    /**
     * True from loadMore until the presenter's success or failure callback.
     */
    boolean loadingMore;
    MvListActivity mvListActivity;

    private void initPresenter() {
        presenter = new MvListPresenter(this, new MvListRepository());
    }

    private void initRecyclerView() {
        adapter.setFocusFlag(code);
        recyclerView.setRecyclerListener(new RecycleListener(this));
        scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        ((PrisazoGridLayoutManager) recyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
    }

    private void initView() {

        recyclerView = contentView.findViewById(R.id.recycler_view);


        Bundle arguments = this.getArguments();
        // Without arguments no request is made here.
        if (arguments != null) {
            String code = arguments.getString(ARG_CODE);
            boolean isTag = arguments.getBoolean(ARG_IS_TAG);
            boolean isAll = arguments.getBoolean(ARG_IS_FULL);
            adapter.setTagMode(isTag);
            adapter.setAllMode(isAll);
            adapter.setPlistCode(code);
            adapter.setSpanIndex(position);
            // Tag lists and plain resource lists use different presenter calls.
            if (isTag) {
                presenter.loadTagList(code, 1, 100, null);
            } else {
                presenter.requestResList(code);
            }
        }
    }

    /**
     * code goes into the arguments, and playhistoryCode is stored only on the field.
     */
    public static MvListFragment newInstance(String code, String playhistoryCode, boolean isTag, boolean isAll) {
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        args.putBoolean(ARG_IS_TAG, isTag);
        args.putBoolean(ARG_IS_FULL, isAll);
        MvListFragment fragment = new MvListFragment();
        fragment.code = playhistoryCode;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasMore() {
        return presenter.hasMore();
    }

    @Override
    public void loadMore() {
        // The repeated hasMore check makes a trigger after the last page do nothing. flashFlag and
        // loadingMore stay true until onAddDataSuccess or onFail.
        if (presenter != null && presenter.hasMore()) {
            mvListActivity.flashFlag = true;
            loadingMore = true;
            presenter.loadNextPage();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onPageDataLoaded(List<ResVo> resources, PageBean<ResVo> pageBean) {
        // The first page replaces all rows. The pagination listener is created once and reused,
        // and it is attached only if another page exists.
        adapter.resetData(resources);
        mvListActivity.flashFlag = false;
        loadingMore = false;
        if (presenter.hasMore()) {
            if (paginationScrollListener == null) {
                paginationScrollListener = new LoadMoreScrollListener(recyclerView.getLayoutManager(), this);
            }
            recyclerView.addOnScrollListener(paginationScrollListener);
        }
    }

    @Override
    public void onFail(String message) {
        Log.d(TAG, "onFail: " + message);
        // Clears the in-flight markers, so ScrollListener can clear flashFlag and another load can
        // start.
        mvListActivity.flashFlag = false;
        loadingMore = false;
    }


    @Override
    public void onAddDataSuccess(List<ResVo> resources) {
        adapter.addData(resources);
        mvListActivity.flashFlag = false;
        loadingMore = false;
        // After the last page the load-more listener is detached, so scrolling stops asking for
        // more.
        if (!presenter.hasMore()) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_mv_list, container, false);
        // The cast requires the host to be MvListActivity; any other host throws
        // ClassCastException here.
        mvListActivity = (MvListActivity) getActivity();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        initPresenter();
        initView();
        initRecyclerView();

        // When the history code is "start", the next page is requested right after initView has
        // issued the first request.
        if ("start".equals(code)) {
            presenter.loadNextPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseResources();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // The adapter is attached only between onStart and onStop, so rows are not bound while the
        // fragment is stopped.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        recyclerView.setAdapter(null);
    }

    /**
     * Called from onDestroyView. A new view gets a fresh presenter, because onViewCreated calls
     * initPresenter again.
     */
    public void releaseResources() {
        if (paginationScrollListener != null) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
            paginationScrollListener = null;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        adapter.clear(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final int itemCount = adapter.getItemCount();
        // When the page becomes visible after resume with no rows yet, the next page is requested.
        if (isVisibleToUser && resumed && itemCount == 0) {
            presenter.loadNextPage();
        }
    }
}
