/*
 * Shows one paged result list in a vertical grid. onCreateView finds the grid and the activity's
 * progress bar, adds spacing and a load-more listener, then reads the arguments, attaches a new
 * adapter and requests page 1. The isXiqu argument chooses between the album search and the
 * resource list request for every page. The matching callback fills the adapter and calls
 * updateLoadState, which sets the focus-helper state that LoadMoreScrollListener checks. page,
 * adapter, progressBar and the page beans are package-private because those helpers read and write
 * them.
 */
package app.fragment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.home.callback.ResListCallback;
import app.history.MvListPresenter;
import app.net.HttpHelper;
import app.ui.adapter.WonderfulAdapter;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.request.NewResListRequest;
import com.brivetor.common.bean.request.SearchAlbumRequest;
import com.brivetor.common.bean.response.AlbumListPBResponse;
import com.brivetor.common.bean.response.AlbumVo;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libmain.lxyyhome.fragment_first.view.GridSpacingDecoration;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.config.ServerAddresses;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class SearchResultFragment extends BaseFragment implements ResListCallback {

    /**
     * Owned by this instance and set in each onCreateView.
     */
    public PrisazoVerticalGridView gridView;
    private PrisazoVerticalGridView verticalGridView;
    private PrisazoHorizontalGridView horizontalGridView;

    /**
     * These come from the TAG and Title arguments. The loaders take them as query/orderBy for
     * albums or tagId/code for resources.
     */
    String mTag, title;

    private MvListPresenter presenter;

    /**
     * 内容
     */
    WonderfulAdapter adapter;

    private int titleRvPos = 0;
    private int categoryRvPos = 0;

    /**
     * Starts at 1; each load-more raises it before the request, and only page 1 shows the progress
     * bar.
     */
    int page = 1;

    PageBean<ResVo> resPage;

    boolean isXiqu;

    /**
     * When non-null, its total count overrides resPage in updateLoadState.
     */
    PageBean<AlbumVo> albumPage;
    /**
     * Found in the host activity's layout, not this fragment's view.
     */
    ProgressBar progressBar;
    private boolean loading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after initViews, because it sets an adapter on gridView. With no arguments, the tag
     * and title stay null and isXiqu stays false, so the resource list is requested.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mTag = args.getString("TAG");
            title = args.getString("Title");
            categoryRvPos = args.getInt("CategoryRvPos");
            titleRvPos = args.getInt("TitleRvPos");
            isXiqu = args.getBoolean("isXiQu");
        }

        // A new adapter is created for each new view, so the next response takes the callbacks'
        // empty-adapter branch.
        adapter = new WonderfulAdapter(getContext());
        gridView.setAdapter(adapter);
        if (isXiqu) {
            loadAlbums(mTag, title, page);
        } else {
            loadResList(mTag, title, page);
        }
    }


    /**
     * Both spacings use the height_30 dimension; each freshly inflated grid gets one decoration
     * and one load-more listener.
     */
    @SuppressLint("WrongConstant")
    private void setupGrid() {
        // The grid's layout manager must be a PrisazoGridLayoutManager, or this cast throws.
        PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) gridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true,true);
        int horizontalSpacing = (int) getResources().getDimension(R.dimen.height_30);
        int verticalSpacing = (int) getResources().getDimension(R.dimen.height_30);
        gridView.addItemDecoration(new GridSpacingDecoration(horizontalSpacing, verticalSpacing));
        //滚动监听
        gridView.addOnScrollListener(new LoadMoreScrollListener(this, (PrisazoGridLayoutManager) gridView.getLayoutManager()));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews finds the grid and the bar, setupGrid needs the grid's layout
        // manager, and loadArguments needs both before it sends page 1.
        rootView = inflater.inflate(R.layout.fragment_whole_woderful_list, container, false);
        initViews(rootView);
        setupGrid();

        loadArguments();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("skj", "=======::");
    }


    /**
     * The keys here must match the ones loadArguments reads: TAG, Title, TitleRvPos, CategoryRvPos
     * and isXiQu.
     */
    public static SearchResultFragment newInstance(String tag, String title, int categoryRvPos, int titleRvPos, boolean isXiQu) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", tag);
        bundle.putString("Title", title);
        bundle.putInt("TitleRvPos", titleRvPos);
        bundle.putInt("CategoryRvPos", categoryRvPos);
        bundle.putBoolean("isXiQu", isXiQu);
        fragment.setArguments(bundle);
        return fragment;
    }



    private void initViews(View rootView) {
        gridView = rootView.findViewById(R.id.recycler_view);
        // getActivity() must be non-null here, and the activity layout must contain pb_null.
        progressBar = getActivity().findViewById(R.id.pb_null);
    }

    /**
     * Asks for one page of 80 albums. orderBy serves as both the sort order and the only sect
     * entry. query is not sent; it only reaches the callback as the keyword.
     */
    void loadAlbums(String query, String orderBy, int page) {
        loading = true;

        SearchAlbumRequest request = new SearchAlbumRequest();
        request.setLetter("");
        request.setOrderby(orderBy);
        request.setPx(2);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setCur(page);
        String[] sech = {orderBy};
        request.setSect(sech);
        request.setPageSize(80);
        // Later pages load without the indicator; both callbacks hide it either way.
        if(page==1){
            progressBar.setVisibility(View.VISIBLE);
        }
        final String url = ServerAddresses.ropUrl + "search/album/list";
        HttpHelper.postJson(url, request, new AlbumSearchCallback(this, AlbumListPBResponse.class, query));
    }

    //根据分类获取资源列表
    void loadResList(String tagId, String code, int page) {
        loading = true;

        // Asks for one page of 80 resources under tagId, sorted by code, limited to a fixed list
        // of music type codes.
        NewResListRequest req = new NewResListRequest();
        req.setUserId(DeviceIdUtils.getUserId());
        req.setResType(1);
        req.setProject(ConstantValue.project);
        req.setLetter("");
        req.setOrderby(code);
        req.setPx(2);
        req.setTagId(tagId);
        req.setNodeCode(ConstantValue.nodeCode);

        String[] musicType = {"01", "03", "06", "07"};
        req.setMusicType(musicType);
        req.setCur(page);
        req.setPageSize(80);
        if(page==1){
            progressBar.setVisibility(View.VISIBLE);
        }
        final String url = ConstantArg.getInstant().search_reslist("");
        HttpHelper.postJson(url, req, new ResSearchCallback(this, ResListResponse.class, tagId));
    }

    /**
     * This fragment loads through its own callbacks, so this method and the other two
     * ResListCallback methods below do nothing.
     */
    @Override
    public void onPageDataLoaded(List<ResVo> list, PageBean<ResVo> page) {
    }

    @Override
    public void onAddDataSuccess(List<ResVo> list) {
    }

    @Override
    public void onFail(String message) {

    }

    /**
     * Sets state 3 (all loaded) once the adapter holds at least the reported total, and 2
     * otherwise. With a total of 200, 160 items give 2 and 200 give 3. If neither page bean is set
     * the total is 0, so the list counts as complete.
     */
    final void updateLoadState() {
        int totalCount = 0;
        if (resPage != null) {
            totalCount = resPage.getTotalCount();
        }

        if (albumPage != null) {
            totalCount = albumPage.getTotalCount();
        }

        if (adapter.getItems().size() >= totalCount) {
            adapter.focusHelper.setState(3);
        } else {
            adapter.focusHelper.setState(2);
        }
    }
}
