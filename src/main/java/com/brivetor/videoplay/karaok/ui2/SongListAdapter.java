/*
 * Backs the song grid with a list of ResVo songs, building one SongItemView per holder. Binding
 * writes the row number, name, artist and the collect and pick icons from each song's flag and
 * choose values, and stores the position as the item view's tag. Clicks read a tag back as the
 * position and post a SongAction on EventBus; PickSongFragment appends pages through addData, and
 * SearchTextWatcher clears songs directly when a new search starts.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.SongAction;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so PickSongFragment and SearchTextWatcher can change it directly; they must
     * call notifyDataSetChanged afterwards.
     */
    List<ResVo> songs = new ArrayList<>();
    /**
     * Row that last gained focus; ItemSelectListener reads and replaces it.
     */
    SongItemView currentItem;

    private SongItemView.ItemFocusListener itemSelectListener = new ItemSelectListener(this);
    /**
     * eventType 1 toggles the pick, posting DEL for a song with choose 1 and ADD otherwise;
     * eventType 2 posts COLLECT carrying the song's current flag; any other value posts
     * ADD_AND_PLAY.
     */
    private SongItemView.ItemClickListener itemClickListener = (view, actionView, eventType) -> {
        int position = (int) actionView.getTag();
        // The size check skips a click whose position no longer exists, such as after the list was
        // cleared for a new search.
        if (songs.size() > position && songs.get(position) != null) {

            if (eventType == 1) {
                if (songs.get(position).getChoose() == 1) {
                    EventBus.getDefault().post(new SongAction(SongAction.ActionType.DEL, songs.get(position).getCode()));
                } else {
                    EventBus.getDefault().post(new SongAction(SongAction.ActionType.ADD, songs.get(position).getCode()));
                }
            } else if (eventType == 2) {
                SongAction action = new SongAction(SongAction.ActionType.COLLECT, songs.get(position).getCode());
                action.setFlag(songs.get(position).getFlag());
                EventBus.getDefault().post(action);
            } else {
                EventBus.getDefault().post(new SongAction(SongAction.ActionType.ADD_AND_PLAY, songs.get(position).getCode()));
            }
        }
    };

    /**
     * Copies the given songs; null or an empty list leaves the adapter empty, as with
     * PickSongFragment's null.
     */
    public SongListAdapter(List<ResVo> songs) {
        if (songs != null) {
            if (songs.size() > 0) {
                this.songs.addAll(songs);
            }
        }
    }

    public void addData(List<ResVo> datas) {
        if (datas != null) {
            if (datas.size() > 0) {
                this.songs.addAll(datas);
            }
        }
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        // Holders are recycled, so icons are reset and both icons set again below, keeping a
        // previous song's state from showing.
        viewHolder.controller.resetIcons();

        viewHolder.controller.setFocusListener(itemSelectListener);
        viewHolder.controller.setClickListener(itemClickListener);
        // This tag is how itemClickListener finds the song a row shows.
        viewHolder.itemView.setTag(position);

        // Numbers are one-based: position 0 shows "1".
        viewHolder.controller.numberView.setText(position + 1 + "");

        if (songs != null) {
            if (songs.size() > position) {
                ResVo song = songs.get(position);
                if (song != null) {
                    viewHolder.controller.nameView.setText(song.getName());
                    viewHolder.controller.singerView.setText(song.getArtistName());
                }

                // A flag of 1 shows the collected icon and a choose of 1 the picked icon; any
                // other value, or a null song, shows the plain ones.
                if (song != null && song.getFlag() == 1) {
                    viewHolder.controller.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_true);
                } else {
                    viewHolder.controller.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_false);
                }

                if (song != null && song.getChoose() == 1) {
                    viewHolder.controller.pickIcon.setImageResource(R.drawable.selector_ktv_icon_point_song_true);
                } else {
                    viewHolder.controller.pickIcon.setImageResource(R.drawable.selector_ktv_icon_point_song);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SongItemView controller = new SongItemView(parent.getContext(), parent);
        View itemView = controller.getItemView();
        return new SongViewHolder(itemView, controller);
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        SongItemView controller;

        SongViewHolder(@NonNull View itemView, SongItemView controller) {
            super(itemView);
            this.controller = controller;
        }
    }
}
