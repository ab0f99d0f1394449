/*
 * Shows a paged list of one artist's resources in a RecyclerView, with the artist code passed in
 * through the "value" argument. onCreateView runs init, which reads that code, builds a presenter
 * with a request for page 1, binds the adapter and asks for data. onGetDataSuccess replaces the
 * adapter contents and, while the presenter reports more data, attaches a scroll listener that
 * asks the same presenter again; onAddDataSuccess appends and detaches that listener once nothing
 * remains. An empty first page or a failure goes to the optional OnLoadDataFailedListener, and
 * onBackPressed detaches the listener, cancels requests and clears the adapter.
 */
package tv.prisazo.cn.artistinfo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import tv.prisazo.cn.artistinfo.adapter.ArtistResListAdapter;
import tv.prisazo.cn.artistinfo.datasource.remote.MvpArtistResListDataSource;
import tv.prisazo.cn.artistinfo.entity.MvpArtistResListRequest;
import tv.prisazo.cn.artistinfo.entity.MvpArtistResListResponse;
import tv.prisazo.cn.artistinfo.iview.OnLoadDataFailedListener;
import tv.prisazo.cn.artistinfo.presenter.MvpArtistResListPresenter;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.mvp.DataView;
import tv.prisazo.cn.libfocuslayout.scroll.EndlessScrollListener;

public class ArtistResListFragment extends Fragment implements DataView<MvpArtistResListResponse> {

    private static final String TAG = "MvListActivity";
    /**
     * Created with the fragment, so setDefaultFocus(boolean) can reach it before any view exists.
     */
    private ArtistResListAdapter mAdapter = new ArtistResListAdapter();
    private View mInflate;
    private RecyclerView mRecyclerView;
    private MvpArtistResListPresenter mPresenter;
    private LoadMoreListener mLoadMoreListener;
    private OnLoadDataFailedListener mOnLoadDataFailedListener;

    /**
     * Artist code from the "value" argument; it stays null when the fragment has no arguments, and
     * both the request and the adapter then get null.
     */
    private String mCode;

    private boolean mDefaultFocus = false;

    /**
     * The bundle key must match the "value" key that initView reads.
     */
    public static ArtistResListFragment getInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        ArtistResListFragment fragment = new ArtistResListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    private MvpArtistResListRequest getRequest() {
        MvpArtistResListRequest request = new MvpArtistResListRequest();
        request.setCur(1);
        request.setMusicType(ConstantCommon.musicType);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setArtistCode(mCode);
        request.setUserId(DeviceIdUtils.getUserId());
        return request;
    }

    /**
     * initView must come first because it sets mRecyclerView and mCode, which initPresenter
     * (through getRequest) and initRecyclerView both use.
     */
    private void init() {
        initView();
        initPresenter();
        initRecyclerView();
        mPresenter.getData();
    }

    private void initPresenter() {
        mPresenter = new MvpArtistResListPresenter(new MvpArtistResListDataSource());
        mPresenter.setView(this);
        mPresenter.setRequest(getRequest());
    }

    private void initRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setPlistCode(mCode);
    }

    /**
     * The unchecked cast requires the layout's recycler_view to use PrisazoGridLayoutManager, or a
     * ClassCastException is thrown.
     */
    private void initView() {
        // mInflate must already be inflated, which onCreateView does before calling init.
        mRecyclerView = mInflate.findViewById(R.id.recycler_view);
        ((PrisazoGridLayoutManager) mRecyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCode = arguments.getString("value");
        }
    }

    public boolean isDefaultFocus() {
        return mDefaultFocus;
    }

    /**
     * Can run before onCreateView, since each step checks its own field for null first.
     */
    public void onBackPressed() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null && mLoadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
        }
        if(mPresenter != null ){
            mPresenter.cancelAllRequest();
        }

        if(mAdapter != null){
            mAdapter.clear(getContext());
        }
    }

    @Override
    public void onAddDataSuccess(MvpArtistResListResponse o) {
        // An empty or missing page changes nothing here, so the scroll listener stays attached.
        if (o.getPb() != null && o.getPb().getDataList() != null && !o.getPb().getDataList().isEmpty()) {
            mAdapter.addData(o.getPb().getDataList());
            // Once the last page has arrived, further scrolling no longer triggers requests.
            if (!mPresenter.hasMore()) {
                mRecyclerView.removeOnScrollListener(mLoadMoreListener);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The inflated view is kept and reused, but init still runs on every call, building a new
        // presenter and reloading from page 1.
        if (mInflate == null) {
            mInflate = layoutInflater.inflate(R.layout.fragment_similarity_artist, viewGroup, false);
        }
        init();
        return mInflate;
    }

    @Override
    public void onFailed(String s) {
        Log.d("MvListActivity", "onFailed: "+s);
        if(mOnLoadDataFailedListener != null){
            mOnLoadDataFailedListener.onFailed();
        }
    }

    @Override
    public void onGetDataSuccess(MvpArtistResListResponse o) {
        // The first page replaces the adapter contents. The listener is created once and is
        // bound to the current presenter.
        if (o.getPb() != null && o.getPb().getDataList() != null && !o.getPb().getDataList().isEmpty()) {
            mAdapter.resetData(o.getPb().getDataList());
            // With a single page, no listener is attached at all.
            if (mPresenter.hasMore()) {
                if (mLoadMoreListener == null) {
                    mLoadMoreListener = new LoadMoreListener(mRecyclerView.getLayoutManager());
                }
                mLoadMoreListener.setPresenter(mPresenter);
                // Removing first keeps the listener from being registered twice when a reload
                // calls this again.
                mRecyclerView.removeOnScrollListener(mLoadMoreListener);
                mRecyclerView.addOnScrollListener(mLoadMoreListener);
            }
        }else{
            if(mOnLoadDataFailedListener != null){
                mOnLoadDataFailedListener.onFailed();
            }
        }
    }

    public void setDefaultFocus() {
        // Focuses whichever child sits at index 0 after 200 ms; if nothing is laid out by then,
        // focus is left unchanged. mRecyclerView must already be set by onCreateView.
        mRecyclerView.postDelayed(() -> {
            View childAt = mRecyclerView.getChildAt(0);
            if (childAt != null) {
                childAt.requestFocus();
            }
        }, 200);
    }

    public void setOnLoadDataFailedListener(OnLoadDataFailedListener onLoadDataFailedListener) {
        mOnLoadDataFailedListener = onLoadDataFailedListener;
    }

    /**
     * Only stores the flag and forwards it to the adapter; nothing is focused here.
     */
    public void setDefaultFocus(boolean defaultFocus) {
        mDefaultFocus = defaultFocus;
        mAdapter.setDefaultFocus(defaultFocus);
    }

    // Requests the next page while the presenter reports more data
    private static final class LoadMoreListener extends EndlessScrollListener {

        /**
         * Null until setPresenter is called; onLoadMore does nothing while it is null.
         */
        private MvpArtistResListPresenter mPresenter;

        LoadMoreListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
            if (mPresenter != null && mPresenter.hasMore()) {
                mPresenter.getData();
            }
        }

        void setPresenter(MvpArtistResListPresenter presenter) {
            mPresenter = presenter;
        }
    }
}
