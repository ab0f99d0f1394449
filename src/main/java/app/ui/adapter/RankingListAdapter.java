/*
 * Adapts ResVo entries into ranked rows for a RecyclerView, followed by one trailing load-more
 * footer that LoadMoreHelper creates and binds. Each row shows name, artist, cover and a TOP rank,
 * and draws a marker line on the selected row while selection is visible. A surge icon marks the
 * row whose code matches the stored player's current code, and that row's position is recorded.
 * Per-row focus and click handling goes to ListItemFocusListener and ListItemClickListener, which
 * are built with this adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.smallvideo.SmallVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Never null, so getItemCount always reports at least one item, the footer.
     */
    private List<ResVo> items = new ArrayList<>();
    private boolean selectionVisible;
    /**
     * Package-visible and not assigned in this class; rows compare against it only while
     * selectionVisible is true.
     */
    int selectedPosition;
    public final LoadMoreHelper focusHelper;
    private SmallVideoFragment currentPlay;
    /**
     * Written during binding, so it holds the last bound row whose code matched the player, which
     * need not be on screen now.
     */
    private int playingPosition = 0;

    public RankingListAdapter(Context context) {
        this.context = context;
        focusHelper = new LoadMoreHelper(this);
    }

    /**
     * Appends without notifying observers. Every element must be a ResVo, because onBindViewHolder
     * reads entries through List<ResVo>.
     */
    public void addData(List list) {
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        // 末尾多出一项作为加载更多的底部视图
        if (items != null && items.size() >= 0) {
            // For example, 10 entries give 11 items, and position 10 is the footer.
            return items.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 2, the footer; onCreateViewHolder inflates a ranking
        // row only for type 1.
        if (position + 1 == getItemCount()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // The instanceof check installs the footer span lookup once, so reattaching keeps the
            // existing lookup instead of replacing it.
            if (!(manager.getSpanSizeLookup() instanceof LoadMoreHelper.FooterSpanLookup)) {
                manager.setSpanSizeLookup(new LoadMoreHelper.FooterSpanLookup(recyclerView));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When the helper reports true it has taken this position, and the row binding below is
        // skipped.
        if (focusHelper.bindFooter(holder, position)) {
            return;
        }
        if (items == null) {
            return;
        }

        ResVo res = items.get(position);
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        RankingViewHolder rankingViewHolder = ((RankingViewHolder) holder);
        holder.itemView.setNextFocusRightId(R.id.fl_video);
        // Reset first because holders are recycled; only the selected row turns the line back on,
        // and only while selection is visible.
        rankingViewHolder.line.setVisibility(View.INVISIBLE);
        if (selectionVisible && position == selectedPosition) {
            rankingViewHolder.line.setVisibility(View.VISIBLE);
        }
        // The match is by code, not position, so the playing entry keeps its icon wherever it sits
        // in the list.
        if (currentPlay != null && currentPlay.currentCode().equals(res.getCode())) {
            ImageLoader.loadResourceWithOptions(R.drawable.img_music_surge, rankingViewHolder.surgeIcon, ImageLoader.defaultOptions(true));
            rankingViewHolder.surgeIcon.setVisibility(View.VISIBLE);
            playingPosition = position;
        } else {
            rankingViewHolder.surgeIcon.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(res.getName())) {
            rankingViewHolder.nameText.setText(res.getName());
        } else {
            // Empty text is set explicitly so a recycled holder does not keep the previous row's
            // name.
            rankingViewHolder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(res.getArtistName())) {
            rankingViewHolder.artistText.setText(res.getArtistName());
        } else {
            rankingViewHolder.artistText.setText("");
        }
        // The rank is one-based: position 0 shows TOP.1.
        rankingViewHolder.rankNumber.setText("TOP." + (position + 1));
        ImageLoader.loadUrl(res.getImage(), rankingViewHolder.cover, false);

        // Listeners are replaced on every bind so they carry this row's current position and
        // ResVo.
        holder.itemView.setOnFocusChangeListener(new ListItemFocusListener(this, rankingViewHolder, holder, position, res));
        holder.itemView.setOnClickListener(new ListItemClickListener(this, res, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list_res, parent, false);
            return new RankingViewHolder(view);
        }
        return focusHelper.createFooter(parent, R.layout.item_new_sing_view_loadmore);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    OnItemFocusListener itemFocusListener;
    OnItemClickListener itemClickListener;

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setData(List data) {
        items.clear();
        notifyDataSetChanged();
        items.addAll(data);

    }

    // 只在尚未设置时记录当前播放对象
    public void setCurrentPlay(SmallVideoFragment currentPlay) {
        // Once a player is stored, later calls are ignored, so it cannot be replaced or cleared
        // here. A null argument while unset leaves it unset.
        if (this.currentPlay!=null){
            return;
        }
        this.currentPlay = currentPlay;
    }

    class RankingViewHolder extends RecyclerView.ViewHolder {
        ScrollTextView nameText;
        ScrollTextView artistText;
        ImageView cover;
        ImageView surgeIcon;
        View line;
        TextView rankNumber;

        public RankingViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (ScrollTextView) itemView.findViewById(R.id.tv_res_name);
            artistText = (ScrollTextView) itemView.findViewById(R.id.tv_artist_name);
            cover = (ImageView) itemView.findViewById(R.id.iv_image);
            surgeIcon = (ImageView) itemView.findViewById(R.id.iv_music_surge);
            line = itemView.findViewById(R.id.v_line);
            rankNumber = itemView.findViewById(R.id.item_nub);
        }
    }

    /**
     * Returns the live backing list, so any change a caller makes alters what the adapter binds.
     */
    public List<ResVo> getItems() {
        return items;
    }

    public void setSelectionVisible(boolean selectionVisible) {
        this.selectionVisible = selectionVisible;

    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View view, boolean hasFocus, Object vo, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object vo, int position);
    }

    public void setOnItemFocusListener(OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
