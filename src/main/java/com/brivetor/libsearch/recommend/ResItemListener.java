/*
 * Handles focus and clicks on the video grid items. A focus change turns title scrolling on or
 * off. When an item on the top row or left column gains focus, the listener records its index and
 * hides the artist area. A click logs the item and opens the player for its code.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.ItemDataSource;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

class ResItemListener implements ItemDataSource.ItemEventListener
    {
        final SearchResultFragment fragment;

        ResItemListener(SearchResultFragment searchResultFragment)
        {
            this.fragment = searchResultFragment;
        }

        @Override
        public void onItemFocusChange(View view, boolean hasFocus, int position)
        {
            TextView textView = view.findViewById(R.id.text_view);
            // Only a ScrollTextView gets setMyFocus; any other TextView is left as it is.
            if (textView != null && textView instanceof ScrollTextView)
            {
                ((ScrollTextView) textView).setMyFocus(hasFocus);
            }
            if (hasFocus)
            {
                // With three columns, position % 3 == 0 is the left column and 0 to 2 is the top
                // row. So position 3 hides the artist area, and position 4 does not.
                if (position % 3 == 0 || (position >= 0 && position <= 2))
                {
                    fragment.focusedIndex = position;
                    fragment.hideArtistLayout();
                }
            }
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position)
        {
            // Positions outside resList are ignored, so get is never called with a bad index.
            if (position < 0 || position >= fragment.resList.size())
            {
                return;
            }
            ResVo recommendBean = fragment.resList.get(position);
            if (recommendBean != null)
            {
                // The click is logged with the item's code and type "res" before the player opens
                // with that code and 0.
                PageOnclickRecordBean recorderBean = fragment.activity.getPageOnclickRecordBean(ResItemListener.class.getSimpleName());
                recorderBean.setValue(recommendBean.getCode());
                recorderBean.setType("res");
                fragment.activity.baseRecorder.sendClickLog(recorderBean);
                fragment.activity.baseCommon.openVideoPlayer("res",
                        recommendBean.getCode(), 0);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position)
        {
            return false;
        }

        @Override
        public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder, int position)
        {
        }
    }
