package com.brivetor.libvideomenu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.libvideomenu.act.RecommendActivity;
import com.brivetor.libvideomenu.act.VideoMenuDetailsActivity;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

/**
 * One page of the menu detail pager of RecommendActivity and VideoMenuDetailsActivity. The host
 * keeps the whole list and passes only the page index ("Fragments_position"), the page size
 * ("mPagerSize") and the list value; the page shows its slice in two columns, and a click plays
 * the host's list from that item.
 */
public class FragmentVideo extends BaseFragment {

    private int pageIndex;
    private int pageSize;
    private String value;
    /**
     * Index of this page's first item in the host's list.
     */
    private int pageOffset;
    private List<ResVoAll> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt(RecommendActivity.positionKey);
            pageSize = bundle.getInt("mPagerSize");
            value = bundle.getString("value");
        }
        rootView = inflater.inflate(R.layout.item_menu_audio_details_viewpager, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.item_menudetail_recyclervviewtv);
        loadPageItems();
        // Rows per column of the horizontal grid: 14 items give two columns of 7.
        int rows = Math.max(1, (pageSize + 1) / 2);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BaseRecyclerAdapter<ResVoAll>(getContext(), items, R.layout.item_audio_menu_details) {
            @Override
            protected void bindItem(ItemViewHolder holder, ResVoAll item, final int position, List<Object> payloads) {
                // The number counts across the whole list, so item 0 of page 2 with 14 per page
                // shows 15.
                holder.setText(R.id.tv_number, "" + (pageOffset + position + 1));
                holder.setText(R.id.tv_song, item.getName());
                holder.setText(R.id.tv_singer, item.getArtistName());
                holder.getView(R.id.rel_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.baseCommon.openVideoPlayer("plist", value, pageOffset + position);
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Copies this page's slice of the host's list. Without a host list, or past its end, the page
     * stays empty.
     */
    private void loadPageItems() {
        List<ResVoAll> all = null;
        if (getActivity() instanceof RecommendActivity) {
            all = ((RecommendActivity) getActivity()).videoList;
        } else if (getActivity() instanceof VideoMenuDetailsActivity) {
            all = ((VideoMenuDetailsActivity) getActivity()).dataList;
        }
        items.clear();
        pageOffset = pageIndex * pageSize;
        if (all == null || pageOffset >= all.size()) {
            return;
        }
        int end = Math.min(pageOffset + pageSize, all.size());
        items.addAll(all.subList(pageOffset, end));
    }
}
