/*
 * Binds each search result to a list cell by writing its name into the text_view_song view, and
 * holds the result fragment that created it.
 */
package com.brivetor.libsearch.recommend;

import android.content.Context;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class ArtistResultAdapter extends BaseRecyclerAdapter<SearchResVo> {

    final SearchResultFragment fragment;

    ArtistResultAdapter(SearchResultFragment fragment, Context context, int resLayoutId) {
        super(context, resLayoutId);
        this.fragment = fragment;
    }

    @Override
    protected void bindItem(ItemViewHolder helper, SearchResVo item, int position, List<Object> payloads) {
        // A null item sets no text, so the cell keeps whatever it showed before.
        if (item != null) {
            helper.setText(R.id.text_view_song, item.getName());
        }
    }
}
