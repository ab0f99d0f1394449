/*
 * RecyclerView adapter for the sung-list rows: it keeps the song list, binds each ResVo into a
 * PlayListItemView, and turns row actions into SongAction events on the default EventBus. Every
 * bound row shares one focus listener, PlayListFocusBinder, which tracks focusedItem, and one
 * action listener that maps the action index and row position to a TOP, COLLECT, DEL or PLAY
 * event. The row position is stored as the item view's tag during binding and read back when an
 * action arrives.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.SongAction;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListViewHolder> {
    PrisazoVerticalGridView gridView;

    /**
     * Row that most recently gained focus; PlayListFocusBinder reads its focusedIndex to carry the
     * same column into the next row.
     */
    PlayListItemView focusedItem;     // 焦点控件
    private final List<ResVo> items = new ArrayList<>();

    /*********************** interface **********************/
    PlayListItemView.OnItemFocusListener focusListener = new PlayListFocusBinder(this);


    /**
     * 置顶是否点击过
     */
    public boolean topClicked = false;

    private PlayListItemView.OnItemActionListener actionListener = (itemView, v, actionIndex) -> {
        // The tag is the position set in onBindViewHolder; positions at or past the list size, or
        // null songs, post nothing.
        int tag = (int) v.getTag();
        // 每次点击先重置置顶点击标记
        topClicked = false;
        if (items.size() > tag) {
            if (items.get(tag) != null) {
                // Action indexes match the row's parts: 1 top icon, 2 collect icon, 3 delete icon,
                // anything else plays the song; e.g. collect on row 2 posts COLLECT with the code
                // and current flag of items.get(2).
                if (actionIndex == 1){//置顶
                    topClicked = true;
                    EventBus.getDefault().post(new SongAction(SongAction.ActionType.TOP, items.get(tag).getCode()));
                }else if (actionIndex == 2){//收藏
                    SongAction songAction = new SongAction(SongAction.ActionType.COLLECT,items.get(tag).getCode());
                    songAction.setFlag(items.get(tag).getFlag());
                    EventBus.getDefault().post(songAction);
                }else if (actionIndex == 3){//已点列表 item 删除
                    EventBus.getDefault().post(new SongAction(SongAction.ActionType.DEL, items.get(tag).getCode()));
                }else{//其他情况 进行播放
                    EventBus.getDefault().post(new SongAction(SongAction.ActionType.PLAY, items.get(tag).getCode()));
                }
            }
        }
    };


    public void setGridView(PrisazoVerticalGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * 添加数据
     *
     * @param list 后添加的集合
     */
    public void addData(List<ResVo> list) {
        // Old size is taken before adding so the inserted range starts at the first new position;
        // e.g. 5 items plus 3 gives positions 5 to 7.
        int size = items.size();
        // 插入新数据
        items.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }


    /**
     * 获取数据个数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 重置数据
     */
    public void resetData(List<ResVo> list) {
        // A null list just empties the adapter; the whole list is then redrawn.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder holder, int position) {
        // Tag and both listeners are set on every bind because holders are reused for other
        // positions.
        holder.itemView.setTag(position);
        PlayListItemView playItem = holder.getPlayItem();
        playItem.setItemFocusListener(focusListener);
        playItem.setItemActionListener(actionListener);

        //标记item游标
        playItem.numText.setText(position + 1 + "");
        ResVo songVo = items.get(position);

        // 第一首显示正在播放的gif图片
        if (position == 0) {
            playItem.gifIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResourceWithOptions(R.drawable.gif_music2, playItem.gifIcon,
                    ImageLoader.defaultOptions(true));
        } else {
            // Rows after the first hide and clear the gif so a reused holder does not keep the
            // first row's playing animation.
            playItem.gifIcon.setVisibility(View.GONE);
            playItem.gifIcon.setImageResource(0);
        }


        // A null song leaves the name and singer text from the holder's previous binding and shows
        // the not-collected icon.
        if (songVo != null) {
            playItem.nameText.setText(songVo.getName());
            playItem.singerText.setText(songVo.getArtistName());
        }

        //收藏状态
        if (songVo != null && songVo.getFlag() == 1) {
            playItem.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_true);
        } else {
            playItem.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_false);
        }
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public @NonNull
    PlayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own PlayListItemView, whose inflated view becomes the holder's item
        // view.
        PlayListItemView playItem = new PlayListItemView(parent.getContext(), parent);
        View itemView = playItem.getItemView();
        return new PlayListViewHolder(itemView, playItem);
    }
}
