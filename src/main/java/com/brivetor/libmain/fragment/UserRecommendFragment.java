/*
 * Shows a horizontal row of recommended items loaded through RecommendPresenter and opens the
 * player for the chosen one. onCreateView finds the grid, then initData reads the "value"
 * argument, attaches a RecommendAdapter with fixed spacing, and only then starts the presenter
 * with this fragment as its MessageCallback. The presenter reports back through onHotListLoaded,
 * which fills the adapter, and through showMessage, which shows a toast. A click looks up the
 * item's code and passes it to openVideoPlayer on RecommendPresenter's shared baseCommon.
 */
package com.brivetor.libmain.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.common.util.ImageLoader;
import app.util.ToastUtils;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.common.ui.adapter.base.AdapterListener;
import com.brivetor.libmain.adapter.RecommendAdapter;
import com.brivetor.libmain.callback.MessageCallback;
import com.brivetor.libmain.presenter.RecommendPresenter;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class UserRecommendFragment extends BaseFragment implements View.OnClickListener,
        AdapterListener.ItemEventListener, MessageCallback {

    public static final String TAG = "UserRecommendFragment";

    private RecommendAdapter adapter;

    private RecommendPresenter presenter;
    private String argument;

    private PrisazoHorizontalGridView gridView;

    /**
     * The argument travels in the fragment's arguments bundle under "value", where readArguments
     * reads it back.
     */
    public static UserRecommendFragment newInstance(String argument2) {
        UserRecommendFragment retval = new UserRecommendFragment();
        Bundle b = new Bundle();
        b.putString("value", argument2);
        retval.setArguments(b);
        return retval;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_collect_recommend, container, false);
        bindViews(rootView);
        initData();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        ImageLoader.pause(context);
    }

    private void initData() {
        readArguments();
        // The adapter is created before the presenter starts, so it exists by the time results can
        // be delivered.
        setupAdapter();
        presenter = new RecommendPresenter(this);
        presenter.start();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            argument = arguments.getString("value");
        }
    }

    private void setupAdapter() {
        // If the layout has no recycler_view, neither the adapter nor the decoration is set.
        // adapter then stays null, and onHotListLoaded drops any data it receives.
        if (gridView != null) {
            adapter = new RecommendAdapter(getContext(), R.layout.item_general);
            adapter.setItemEventListener(this);
            gridView.setAdapter(adapter);
            int interval = (int) getResources().getDimension(R.dimen.width_18);
            gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Each item gets interval + 5 pixels on both sides and interval above and
                    // below. If width_18 resolves to 18 px, neighbours therefore sit 2 * 23 = 46
                    // px apart horizontally.
                    outRect.left = interval + 5;
                    outRect.right = interval + 5;
                    outRect.top = interval;
                    outRect.bottom = interval;
                }
            });
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void bindViews(View view) {

        gridView = (PrisazoHorizontalGridView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        List<SechResVo> data = adapter.getData();

        // A null list or a position past the end of the data does nothing.
        if (data != null && data.size() > position) {
            Object o = data.get(position);

            // Entries that are not SechResVo are ignored.
            if (o instanceof SechResVo) {
                String itemCode = ((SechResVo) o).getCode();
                RecommendPresenter.baseCommon.openVideoPlayer("res", itemCode, 0);
            }

        }

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void onHotListLoaded(HotListResponse response) {
        if (adapter != null) {
            List<SechResVo> result = response.getData();
            adapter.setData(result);
        }
    }

    @Override
    public void onItemFocusChange(View view, boolean isFocus, int position) {

    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
