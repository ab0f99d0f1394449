/*
 * Binds artist entries into list rows for the recommend fragment. Each row shows the artist name
 * and gets a click listener that carries the artist and a key listener that carries the row
 * position. A null entry returns early.
 */
package com.brivetor.libsearch.recommend;

import android.content.Context;
import android.widget.LinearLayout;

import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import java.util.List;

class ArtistAdapter extends BaseRecyclerAdapter<ArtistVo> {
    final SearchRecommendFragment owner;

    ArtistAdapter(SearchRecommendFragment owner, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = owner;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ArtistVo data, int position, List<Object> payloads) {
        if (data == null) return;
        holder.setText(R.id.text_view_song, data.getName());
        LinearLayout layout = holder.getView(R.id.item_ll_root);
        layout.setOnClickListener(new ArtistClickListener(this, data));
        // The position is fixed when the row is bound. ArtistKeyListener uses it to single out the
        // first row.
        layout.setOnKeyListener(new ArtistKeyListener(this, position));
    }
}
