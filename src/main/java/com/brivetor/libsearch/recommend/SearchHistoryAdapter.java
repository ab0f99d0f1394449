/*
 * Binds saved search keywords as list rows. Each row shows its keyword and gets a
 * SearchClickListener carrying that keyword. A null or empty keyword returns early, leaving the
 * recycled row's previous text and listener.
 */
package com.brivetor.libsearch.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.brivetor.lxyy.R;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import java.util.List;

class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    final SearchRecommendFragment owner;

    SearchHistoryAdapter(SearchRecommendFragment owner, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = owner;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, String keyword, int position, List<Object> payloads) {
        if (TextUtils.isEmpty(keyword)) return;

        holder.setText(R.id.text_view_song, keyword);
        LinearLayout layout = holder.getView(R.id.item_ll_root);
        layout.setOnClickListener(new SearchClickListener(this, keyword));
    }
}
