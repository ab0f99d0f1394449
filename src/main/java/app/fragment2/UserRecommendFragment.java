/*
 * Shows a horizontal grid of hot items and opens the player for the item clicked. Given a
 * container, onCreateView inflates the layout, finds the grid, attaches a SearchResultAdapter with
 * spacing, and has a HotListPresenter load the list. The presenter reports back through
 * onHotListLoaded or onFail. The adapter sends item events to this fragment, and
 * HttpHelper.cancelAll runs on every pause.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.home.callback.HotListCallback;
import app.home.list.SearchResultAdapter;
import app.history.HotListPresenter;
import app.net.HttpHelper;
import app.ui.adapter.base.ItemDataSource;
import app.util.ToastUtils;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class UserRecommendFragment extends BaseFragment implements View.OnClickListener, ItemDataSource.ItemEventListener, HotListCallback {

    public static final String TAG = "UserRecommendFragment";

    private PrisazoHorizontalGridView recyclerView;

    private String tag4;

    private HotListPresenter presenter;

    private SearchResultAdapter adapter;

    public static UserRecommendFragment getInstance(String value) {
        UserRecommendFragment instance = new UserRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * The adapter must exist before the presenter loads, because onHotListLoaded ignores the
     * response while the adapter is null.
     */
    private void init() {
        loadArguments();

        initRecyclerView();

        presenter = new HotListPresenter(this);
        presenter.loadHotList();

    }

    private void initRecyclerView() {
        // If the layout lacks recycler_view, no adapter is created and the loaded list is dropped.
        if (recyclerView != null) {
            adapter = new SearchResultAdapter(getContext(), R.layout.item_general);
            adapter.setItemEventListener(this);
            recyclerView.setAdapter(adapter);
            int margin = (int) getResources().getDimension(R.dimen.width_18);
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, margin));
        }
    }


    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tag4 = args.getString("value");
        }
    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Checks position against the adapter's current list. The instanceof test also skips null
     * entries before the player opens with type "res" and the item's code.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        List<SechResVo> list = adapter.getDataList();
        if (list != null && list.size() > position) {
            Object object = list.get(position);
            if (object instanceof SechResVo) {
                SechResVo item = (SechResVo) object;
                String code = item.getCode();
                activity.baseCommon.openVideoPlayer("res", code, 0);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is ignored. With no container, the method returns null, no
        // view is built and nothing loads.
        super.onCreateView(inflater, container, savedInstanceState);
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_collect_recommend, container, false);

        initView(rootView);

        init();

        return rootView;
    }


    @Override
    public void onFail(String message) {
        // Shows the presenter's failure message as a toast.
        ToastUtils.showToast(getContext(), message);
    }


    @Override
    public void onPause() {
        super.onPause();
        HttpHelper.cancelAll(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView(View rootView) {
        // 最热的 列表
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onHotListLoaded(HotListResponse response) {

        // Each response replaces the whole list rather than adding to it; response must be
        // non-null.
        if (adapter != null) {
            List<SechResVo> data = response.getData();
            adapter.resetData(data);
        }
    }
}
