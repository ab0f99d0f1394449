/*
 * Binds each search result row: the song name, the singer name, and the favourite and point icons.
 * The look of each icon comes from the item's flag or choose value (1 is passed as set) and from
 * the fragment's selectType: 2 highlights the favourite icon and 1 highlights the point icon.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class SearchResAdapter extends BaseRecyclerAdapter<ResVo> {
    final SearchSongFragment2 fragment;

    SearchResAdapter(SearchSongFragment2 fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, final ResVo vo, final int position, List<Object> payloads) {
        String artistName = vo.getArtistName();
        holder.setText(R.id.text_view_song, vo.getName());
        holder.setText(R.id.text_view_singer, artistName);
        View loveView = holder.getView(R.id.view_love);
        View starView = holder.getView(R.id.view_point);
        boolean hasLove = vo.getFlag() == 1;
        fragment.setFavoriteBackground(loveView, hasLove, fragment.selectType == 2);
        boolean hasStar = vo.getChoose() == 1;
        fragment.setPointBackground(starView, hasStar, fragment.selectType == 1);
        // New key and focus listeners are attached on every bind, so each carries the position and
        // item this row shows now; both change as rows are recycled.
        holder.itemView.setOnKeyListener(new ItemKeyListener(this, position, vo));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, vo));
    }

}
