/*
 * Shows one page of a song list as a horizontal grid and handles remote-control focus and clicks
 * on its items. onCreateView reads the page settings from the arguments, copies this page's slice
 * of the host activity's resList into items, then builds the adapter and focus listeners. The
 * adapter records each page's two edge items in edgeViews, and setUserVisibleHint uses them to
 * place focus when the page is swiped in by a left or right key. focusedNumberView is shared by
 * the item focus handlers and the global focus listener, so that only the focused item hides its
 * number.
 */
package com.brivetor.audio.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetor.audio.R;
import com.brivetor.audio.act.AudioMenuDetailsActivity;
import app.util.Logger;
import app.util.AppUtils;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.ResVoAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单的Fragment
 */
public class AudioMenuPageFragment extends Fragment {
    private static String logTag = "Fragment1";
    private int pageIndex;//当前页数（从0开始）
    private int pageSize;//一页的歌曲个数
    private int spanCount;//每列的item个数（pageSize为偶数时等于pageSize/2，否则等于pageSize/2 +1）
    private int resType;
    private String menuValue;
    private boolean isPointType;

    private List<ResVoAll> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private View rootView;
    private BaseRecyclerAdapter<ResVoAll> adapter;

    /**
     * 全局的上一个焦点上的数字View
     */
    private TextView focusedNumberView;
    /**
     * Absolute index in resList of this page's first item; added to adapter positions for the
     * displayed numbers and the play index.
     */
    private int pageOffset;
    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //避免重复创建视图
        if (rootView == null) {
            // Without arguments the page fields stay 0, so spanCount is 0 and refreshRecyclerView
            // builds nothing.
            Bundle bundle = getArguments();
            if (bundle != null) {
                pageIndex = bundle.getInt(AudioMenuDetailsActivity.positionKey, -1);
                pageSize = bundle.getInt("mPagerSize");
                resType = bundle.getInt("resType");
                menuValue = bundle.getString("value");
                isPointType = bundle.getBoolean("typeIsPoint");
            }
            // Example: pageSize 7 gives 7/2+1 = 4 rows, pageSize 8 gives 4 as well, so a page
            // fills two columns.
            spanCount = pageSize % 2 == 0 ? pageSize / 2 : pageSize / 2 + 1;

            Logger.log(logTag, "onCreateView: argumentsInt = " + pageIndex);
            rootView = inflater.inflate(R.layout.item_menu_audio_details_viewpager, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.item_menudetail_recyclervviewtv);
            // Set before loading so setUserVisibleHint calls that arrive before the view exists
            // are ignored until now.
            viewReady = true;
            loadPageItems();
            refreshRecyclerView();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewReady)
            return;
        if (!isVisibleToUser)
            return;
        BaseActivity activity = (BaseActivity) getActivity();
        // The key that changed the page decides where focus lands: after moving left the page is
        // entered from its right, so the second column's top item is focused; after moving right,
        // the first item is.
        if (activity.superKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (edgeViews[1] != null)
                AppUtils.requestViewFocus(edgeViews[1]);
        } else if (activity.superKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (edgeViews[0] != null)
                AppUtils.requestViewFocus(edgeViews[0]);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so a late visibility hint does nothing on a destroyed page.
        viewReady = false;
        if (focusListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            focusListener = null;
        }
        super.onDestroy();
    }

    /**
     * Index 0 holds the item at position 0, index 1 the item at position spanCount (top of the
     * second column); both stay null until bound.
     */
    View[] edgeViews = {null, null};
    boolean viewReady = false;

    private void loadPageItems() {
        List<ResVoAll> resList = null;
        // The song list lives in the host activity; any other host leaves items empty.
        if (getActivity() instanceof AudioMenuDetailsActivity) {
            resList = ((AudioMenuDetailsActivity) getActivity()).resList;
        } else {
            return;
        }
        if (resList == null || resList.size() == 0)
            return;

        //计算开始
        int size = resList.size();

        // Example: 10 songs, pageSize 8, pageIndex 1 gives offset 8, tempEnd 16 clipped to 10, so
        // this page shows songs 8 and 9.
        pageOffset = pageIndex * pageSize;

        int tempEnd = (pageIndex + 1) * pageSize;
        int pageEnd = tempEnd < size ? tempEnd : size;
        items.clear();
        items.addAll(resList.subList(pageOffset, pageEnd));

    }

    /**
     * 刷新RecyclerView
     */
    private void refreshRecyclerView() {
        Logger.log(logTag, "refreshWrapRecyclerViewTV: " + adapter);
        // A zero span count cannot be given to GridLayoutManager, so nothing is built.
        if (spanCount <= 0)
            return;
        // An existing adapter only needs a refresh; returning here also keeps the global focus
        // listener from being added twice.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
            // With horizontal orientation spanCount is the row count and items fill column by
            // column, which is why position spanCount starts the second column.
            manager.setOrientation(GridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            adapter = new BaseRecyclerAdapter<ResVoAll>(getContext(), items,
                    R.layout.item_audio_menu_details) {
                @Override
                protected void bindItem(ItemViewHolder holder, ResVoAll resourceBean, int position, List<Object> payloads) {
                    holder.setText(R.id.tv_song, items.get(position).getName());
                    holder.setText(R.id.tv_singer, items.get(position).getArtistName());
                    // Numbers are 1-based across the whole list, e.g. position 0 on the page with
                    // offset 8 shows 9.
                    holder.setText(R.id.tv_number, "" + (position + pageOffset + 1));
                    RelativeLayout rel = (RelativeLayout) holder.getView(R.id.rel_main);
                    if (position == 0)
                        edgeViews[0] = rel;
                    else if (position == spanCount)
                        edgeViews[1] = rel;

                    // Plays from the clicked song's index in the full list, not its position on
                    // this page.
                    rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) getActivity()).baseCommon.openAudioDefault(menuValue, "plist", position + pageOffset);
                        }
                    });
                    rel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Only the focused item hides its number; the item focused before gets
                            // its number shown again.
                            if (hasFocus) {
                                // 显示上一个item的数字
                                if (focusedNumberView != null)
                                    focusedNumberView.setVisibility(View.VISIBLE);

                                // item数字自己隐藏
                                TextView numberView = (TextView) v.findViewById(R.id.tv_number);
                                numberView.setVisibility(View.INVISIBLE);
                                focusedNumberView = numberView;
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);

        }
        focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // When focus leaves the item roots of this grid, the last hidden number is shown
                // again so no item stays without its number.
                if (newFocus != null
                        && (newFocus.getId() != R.id.rel_main
                        || recyclerView.findContainingItemView(newFocus) == null)
                        && focusedNumberView != null) {
                    focusedNumberView.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }
}
