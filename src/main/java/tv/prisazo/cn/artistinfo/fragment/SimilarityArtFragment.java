/*
 * Shows a six-column grid of artists similar to the one whose code comes in the "value" argument,
 * loading more pages as the user scrolls. init builds the presenter first, since initView hands
 * the code to it, then sets up the grid and asks for the first list. onGetDataSuccess replaces the
 * adapter contents and attaches a scroll listener while more data exists; onAddDataSuccess appends
 * and detaches it when none is left. Failures are only logged. onBackPressed detaches the
 * listener, clears the presenter and drops it.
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

import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.artistinfo.adapter.SimilaryArtistAdapter;
import tv.prisazo.cn.artistinfo.datasource.remote.SimilarityArtListRemoteDataSource;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.iview.SimilarityArtListView;
import tv.prisazo.cn.artistinfo.presenter.SimilarityArtListPresenter;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.EndlessScrollListener;

public class SimilarityArtFragment extends Fragment implements SimilarityArtListView {

    private static final String TAG = "MvListActivity";
    private SimilaryArtistAdapter mAdapter = new SimilaryArtistAdapter();
    private View mInflate;
    private RecyclerView mRecyclerView;
    private SimilarityArtListPresenter mPresenter;
    private LoadMoreListener mLoadMoreListener;

    /**
     * The presenter must exist before initView, which calls mPresenter.setCode.
     */
    private void init() {
        initPresenter();
        initView();
        initRecyclerView();
        mPresenter.getMvList();
    }

    private void initPresenter() {
        // The fragment itself is passed as the view that receives results.
        mPresenter = new SimilarityArtListPresenter(this, new SimilarityArtListRemoteDataSource());
    }

    /**
     * These casts require recycler_view in the layout to be a PrisazoVerticalGridView using
     * PrisazoGridLayoutManager.
     */
    private void initRecyclerView() {

        ((PrisazoVerticalGridView)mRecyclerView).setNumColumns(6);
        ((PrisazoGridLayoutManager)mRecyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
        ((PrisazoVerticalGridView)mRecyclerView).setFocusScrollStrategy(1);
        ((PrisazoVerticalGridView)mRecyclerView).setVerticalSpacing((int) getResources().getDimension(R.dimen.height_37));
        ((PrisazoVerticalGridView)mRecyclerView).setHorizontalSpacing((int) getResources().getDimension(R.dimen.width_67));

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        // Without arguments the presenter never receives a code.
        mRecyclerView = mInflate.findViewById(R.id.recycler_view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String value = arguments.getString("value");
            mPresenter.setCode(value);
        }
    }

    /**
     * The bundle key must match the "value" key that initView reads.
     */
    public static SimilarityArtFragment start(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        SimilarityArtFragment fragment = new SimilarityArtFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAddDataSuccess(List<ArtistVo> data) {
        // Unlike the first-page path, the list goes to the adapter without an empty check.
        mAdapter.addData(data);
        if (!mPresenter.hasMore()) {
            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
        }
    }

    public void onBackPressed() {
        // mLoadMoreListener is only created in onGetDataSuccess, after the view exists, so
        // mRecyclerView is set whenever this branch runs.
        if (mLoadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
        }
        if (mPresenter != null) {
            mPresenter.clear();
        }
        // After this, onAddDataSuccess and onGetDataSuccess would dereference a null presenter, so
        // they expect it to still be set.
        mPresenter = null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The view is inflated once and reused, while init runs again each time and creates a new
        // presenter.
        if (mInflate == null) {
            mInflate = layoutInflater.inflate(R.layout.fragment_similarity_artist, viewGroup, false);
        }
        init();
        return mInflate;
    }

    @Override
    public void onFail(String e) {
        // Only logged; no failure listener is notified here.
        Log.d(TAG, "onFail: " + e);
    }

    @Override
    public void onGetDataSuccess(List<ArtistVo> data) {
        mAdapter.resetData(data);
        // Only attached when more data exists, so a single list never triggers paging.
        if (mPresenter.hasMore()) {
            if (mLoadMoreListener == null) {
                mLoadMoreListener = new LoadMoreListener(mRecyclerView.getLayoutManager());
            }
            mLoadMoreListener.setPresenter(mPresenter);
            // Removing first keeps a reload from registering the listener twice.
            mRecyclerView.removeOnScrollListener(mLoadMoreListener);
            mRecyclerView.addOnScrollListener(mLoadMoreListener);
        }
    }

    // Requests the next page while the presenter reports more data
    private static final class LoadMoreListener extends EndlessScrollListener {

        private SimilarityArtListPresenter mPresenter;

        LoadMoreListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
            if (mPresenter != null && mPresenter.hasMore()) {
                mPresenter.getMvList();
            }
        }

        void setPresenter(SimilarityArtListPresenter presenter) {
            mPresenter = presenter;
        }
    }
}
