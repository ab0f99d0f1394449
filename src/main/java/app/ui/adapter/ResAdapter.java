/*
 * Binds a list of ResVo into rows with an image, name, artist, speaker icon and indicator line,
 * followed by one LoadMoreHelper footer as the last position. Each row gets a ResItemFocusListener
 * and ResItemClickListener, which forward events to the listeners set here and write back
 * highlightedPosition and showPlayingIndicator. The speaker icon marks the row whose code matches
 * the current resource of the attached SmallVideoFragment's playListManager, and that row's
 * position is kept as playingIndex.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class ResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ResVo> resList = new ArrayList<>();
    Context context;
    OnItemFocusListener focusListener;
    OnItemClickListener clickListener;
    boolean showPlayingIndicator; // 是否显示播放指示条
    /**
     * Written by ResItemFocusListener with the last row that lost focus; the line shows here only
     * while showPlayingIndicator is true, and focus on any row turns that flag off.
     */
    int highlightedPosition;      // 指示条所在的位置
    private SmallVideoFragment player;  // 视频播放器, 用于获取正在播放视频的信息
    /**
     * Updated only during binding, so it is the last bound row matching the playing code and stays
     * 0 until one does.
     */
    private int playingIndex = 0; // 正在播放视频所在位置
    private int pendingPosition = -1;
    private final int TYPE_ITEM = 1;

    public final LoadMoreHelper footerHelper;
    public static final int FIRST_ITEM_ID = 0x10001;  // 首个列表项的id

    public ResAdapter(Context context) {
        this.context = context;
        footerHelper = new LoadMoreHelper(this);
    }

    /**
     * Appends without any notify call, so the RecyclerView sees the new rows only after a later
     * notify.
     */
    public void addData(List data){
        resList.addAll(data);
    }

    @Override
    public int getItemCount() {
        if(resList != null && resList.size() >= 0){
            // One extra slot for the footer; an empty list still yields 1, the footer alone.
            return resList.size() + 1;
        }else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            //Footer的position等于总数 - 1，因为getItemCount()表示总数则为最后一个就为getItemCount()-1
            return LoadMoreHelper.TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a layout manager is already set when the adapter is
        // attached, and is left alone if one is already in place.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            if (!(spanSizeLookup instanceof LoadMoreHelper.FooterSpanLookup)) {
                gridLayoutManager.setSpanSizeLookup(new LoadMoreHelper.FooterSpanLookup(recyclerView));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is handled first, so position is used as a list index only for real rows.
        if (footerHelper.bindFooter(holder, position)) {
            return;
        }
        if (resList == null) return;

        ResVo resVo = resList.get(position);

        // Every bind of position 0 calls the click listener with isPlaying true, so the listener
        // must be set beforehand and may get this call several times as the row is rebound.
        if(position == 0){
            clickListener.onItemClick(holder.itemView, resVo, position, true);
            holder.itemView.setId(FIRST_ITEM_ID);
        }
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);

        ResViewHolder resViewHolder = (ResViewHolder) holder;
        //扬声器图标
        ImageLoader.loadResourceIntoView(resViewHolder.surgeView,R.drawable.img_music_surge,
                ImageLoader.defaultOptions(true));
        // Right-key focus from any row moves to the view with id watching_video_view.
        holder.itemView.setNextFocusRightId(R.id.watching_video_view);
        // 隐藏指示条
        resViewHolder.lineView.setVisibility(View.INVISIBLE);
        if (showPlayingIndicator && position == highlightedPosition) {
            // 在指定位置显示指示条
            resViewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // 增加正在播放的扬声器标识
        if(player != null && player.playListManager != null
                && player.playListManager.getCurrentRes() != null
                && player.playListManager.getCurrentRes().getCode() != null
                && player.playListManager.getCurrentRes().getCode().equals(resVo.getCode())){
            // The match is by code string; a null player, list manager, current resource or code
            // leaves the icon hidden.
            resViewHolder.surgeView.setVisibility(View.VISIBLE);
            playingIndex = position;
        }else {
            resViewHolder.surgeView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(resVo.getName())) {
            resViewHolder.nameView.setText(resVo.getName());
        } else {
            resViewHolder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(resVo.getArtistName())) {
            resViewHolder.artistView.setText(resVo.getArtistName());
        } else {
            resViewHolder.artistView.setText("");
        }
        ImageLoader.loadUrl(resVo.getImage(),resViewHolder.imageView, false);

        // New listeners are built on every bind so they carry this bind's position and ResVo.
        holder.itemView.setOnFocusChangeListener(new ResItemFocusListener(this, resViewHolder, holder, position, resVo));
        holder.itemView.setOnClickListener(new ResItemClickListener(this, resVo, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_new_sing_res, viewGroup, false);
            return new ResViewHolder(root);
        }
        return footerHelper.createFooter(viewGroup, R.layout.item_new_sing_view_loadmore);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void replaceData(List data){
        // The notify runs while the list is empty, and the new items are appended after it without
        // another notify.
        resList.clear();
        notifyDataSetChanged();
        resList.addAll(data);
    }

    public void setPlayer(SmallVideoFragment player) {
        // Once a player is set, later calls are ignored, even with a different player.
        if(this.player != null) return;
        this.player = player;
    }

    public List<ResVo> getResList(){
        // Returns the backing list itself, so edits through it change what the adapter shows
        // without any notify.
        return this.resList;
    }

    class ResViewHolder extends RecyclerView.ViewHolder{
        // 歌曲图片
        ImageView imageView;
        // 歌曲名
        ScrollTextView nameView;
        // 歌手名
        ScrollTextView artistView;
        //扬声器图标
        ImageView surgeView;
        // 焦点指示条
        View lineView;

        public ResViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_res_name);
            artistView = itemView.findViewById(R.id.tv_artist_name);
            imageView = itemView.findViewById(R.id.iv_image);
            surgeView = itemView.findViewById(R.id.iv_music_surge);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }

    public void setShowPlayingIndicator(boolean showPlayingIndicator) {
        this.showPlayingIndicator = showPlayingIndicator;
    }

    public void setFocusListener(OnItemFocusListener listener){
        this.focusListener = listener;
    }

    public void setClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    /** 列表项获焦监听器 */
    public interface OnItemFocusListener{
        void onItemFocusChange(View v, boolean hasFocus, Object resVo, int position);
    }
    /** 列表项点击监听器 */
    public interface OnItemClickListener{
        void onItemClick(View v, Object resVo, int position, boolean isPlaying);
    }

}
