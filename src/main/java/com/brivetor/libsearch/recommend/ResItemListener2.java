/*
 * Item listener for the everybody grid. A focus change switches the marquee of a ScrollTextView
 * title and, for odd positions, keeps down navigation on the item itself. A click logs a "res"
 * record and opens the player for the item's code.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;

class ResItemListener2 implements ItemDataSource.ItemEventListener {

    final SearchRecommendFragment owner;

    ResItemListener2(SearchRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
        final View nameView = view.findViewById(R.id.text_view);
        // For example, position 3 gives 3 % 2 == 1, so the item sets its down-focus target to its
        // own id. Position 2 leaves the target unchanged.
        if (view != null && position % 2 == 1) {
            view.setNextFocusDownId(view.getId());
        }

        if (nameView != null && (nameView instanceof ScrollTextView)) {
            ((ScrollTextView) nameView).setMyFocus(hasFocus);
        }
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        // The position indexes everybodyAdapter's data list directly. A null entry is skipped with
        // no log and no navigation.
        ResVo data = owner.everybodyAdapter.getDataList().get(position);
        if (data != null) {
            PageOnclickRecordBean record = owner.activity.getPageOnclickRecordBean(ResItemListener2.class.getSimpleName());
            record.setValue(data.getCode());
            record.setType("res");
            owner.activity.baseRecorder.sendClickLog(record);
            // Passes type "res", the item code and 0 to the player.
            owner.activity.baseCommon.openVideoPlayer("res", data.getCode(), 0);
        }
    }

    @Override
    public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
