/*
 * Binds each artist to a row of the recommendation list. The row shows the artist's name. Its root
 * layout gets a click listener that carries the artist and a key listener that carries the row
 * position, and both reach back through this adapter to the owning fragment.
 */
package app.search.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class ArtistAdapter extends BaseRecyclerAdapter<ArtistVo> {
    final SearchRecommendFragment owner;

    ArtistAdapter(SearchRecommendFragment searchRecommendFragment, Context mContext, int itemLayout) {
        super(mContext, itemLayout);
        this.owner = searchRecommendFragment;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ArtistVo data, int position, List<Object> payloads) {
        holder.setText(R.id.text_view_song, data.getName());
        LinearLayout rootView = holder.getView(R.id.item_ll_root);
        rootView.setOnClickListener(new ArtistClickListener(this, data));
        // The position lets the key listener pick out the first row, where pressing up jumps to
        // the history list.
        rootView.setOnKeyListener(new ArtistKeyListener(this, position));
    }
}
