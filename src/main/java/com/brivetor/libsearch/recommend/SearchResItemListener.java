/*
 * Handles focus and clicks on the result fragment's artist cells. Focus toggles the cell's
 * scrolling text, and a click opens the artist by its code and logs the click. Selection does
 * nothing, and long press returns false, so that event is not consumed.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;

class SearchResItemListener implements ItemDataSource.ItemEventListener {

    final SearchResultFragment fragment;

    SearchResItemListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View item, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemFocusChange(View item, boolean hasFocus, int position) {
        // Cells without a ScrollTextView under this id are ignored.
        ScrollTextView textView = item.findViewById(R.id.text_view_song);
        if (null != textView) {
            if (hasFocus) {
                textView.setMyFocus(true);
            } else {
                textView.setMyFocus(false);
            }
        }
    }

    @Override
    public void onItemClick(View item, RecyclerView.ViewHolder holder, int position) {
        // Positions outside fragment.artistList do nothing.
        if (position < 0 || position >= fragment.artistList.size()) {
            return;
        }
        SearchResVo searchResVo = fragment.artistList.get(position );
        // The record is looked up by this class's simple name and filled with the artist code and
        // type "art"; the artist is opened before the log is sent.
        PageOnclickRecordBean pageOnclickRecordBean = fragment.activity.getPageOnclickRecordBean(SearchResItemListener.class.getSimpleName());
        pageOnclickRecordBean.setValue(searchResVo.getCode());
        pageOnclickRecordBean.setType("art");
        fragment.activity.baseCommon.openArtist(searchResVo.getCode());
        fragment.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    @Override
    public boolean onItemLongClick(View item, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
