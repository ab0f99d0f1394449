/*
 * Shows the newest songs as RecyclerView cells with a cover and a scrolling title, and forwards
 * clicks and focus to the ItemListener passed to the constructor. A click reports the song and
 * then opens the video player at that row through a PageJumper built from the top activity, either
 * in the constructor or lazily on click. Focus is handled by NewSongFocusListener, which reads
 * items, listener and getImageUrl directly, which is why those members are package-visible. The
 * first and last cells get self-pointing left and right focus links, so key navigation stops at
 * the ends.
 */
package com.brivetor.libmain.classicalsong.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewSongAdapter extends RecyclerView.Adapter<NewSongAdapter.NewSongViewHolder> {

    /**
     * Package-visible so NewSongFocusListener can look up the focused song by its current adapter
     * position.
     */
    final List<ResVo> items = new ArrayList<>();

    private RequestOptions requestOptions;
    private PageJumper playHelper;
    ItemListener listener;

    /**
     * If no activity is on top yet, playHelper stays null until the first click tries again.
     */
    public NewSongAdapter(ItemListener listener) {
        this.listener = listener;
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        if (top != null) {
            playHelper = new PageJumper(top);
        }
    }

    /**
     * Same rule as in MvSongAdapter: null for empty or "null" text, "http…" values kept as they
     * are, and other values prefixed with Okhttps_host.Host_img. It is non-private so the focus
     * listener can reuse it.
     */
    final String getImageUrl(ResVo song) {
        String image = song.getImage();

        if (TextUtils.isEmpty(image) || "null".equalsIgnoreCase(image))
            return null;
        String fullUrl = TextUtils.isEmpty(image) ? "" : image;
        if (!fullUrl.startsWith("http"))
            fullUrl = Okhttps_host.Host_img + image;
        return fullUrl;
    }

    private void onItemClick(ResVo resVo, int position) {
        if (playHelper == null) {
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            if (top != null) {
                playHelper = new PageJumper(top);
            }
        }

        listener.onItemClicked(resVo, position);

        // Unlike MvSongAdapter, no offset is added; the bind-time row position is passed straight
        // to the player.
        playHelper.openVideoPlayer(ConstantCommon.type_new_song,ConstantCommon.type_new_song,position);
    }


    /**
     * Appends and notifies from the old size, e.g. 8 rows plus 4 songs notifies 4 inserts at index
     * 8; songs must be non-null.
     */
    public void addData(List<ResVo> songs) {
        int top = items.size() - 1;
        items.addAll(songs);
        notifyItemRangeInserted(top + 1, songs.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetData(List<ResVo> songs) {
        items.clear();
        if (songs != null) {
            items.addAll(songs);
        }
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public NewSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_song, parent, false);
        return new NewSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewSongViewHolder holder, int position) {
        ResVo song = items.get(position);

        String fullUrl = getImageUrl(song);

        if (!TextUtils.isEmpty(fullUrl)) {
            loadImage(holder, fullUrl);
        } else {
            holder.cover.setImageResource(R.mipmap.img_default);
        }
        // 设置点击
        holder.container.setOnClickListener(v -> onItemClick(song, position));
        // 焦点变化监听
        holder.container.setOnFocusChangeListener(new NewSongFocusListener(this, holder));

        bindText(holder, song);

        // 更新焦点
        holder.updateFocusLinks(position, getItemCount() - 1);
    }



    /**
     * Options are created once with only a placeholder; unlike MvSongAdapter, no rounding
     * transform is applied.
     */
    private void loadImage(NewSongViewHolder holder, String url) {
        if (requestOptions == null) {
            requestOptions = ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default);
        }
        ImageLoader.loadWithSize(url, holder.cover, requestOptions);
    }

    private void bindText(NewSongViewHolder holder, ResVo song) {
        String name = song.getName();
        holder.title.setText(name);
    }

    /**
     * Ids equal positions, so an id identifies a slot, not a song; after resetData the same id can
     * belong to a different song.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface ItemListener {
        /**
         * 选择回调
         *
         * @param song
         * @param position
         */
        void onItemClicked(ResVo song, int position);

        /**
         * 焦点回调
         *
         * @param view
         * @param position
         * @param name
         * @param imageUrl
         */
        void onFocusChanged(View view, int position,String name, String imageUrl);
    }


    /**
     * Binds the three child views once at creation; updateFocusLinks must be called on every bind
     * because the end-of-list links depend on position.
     */
    static class NewSongViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ImageView cover;
        public ScrollTextView title;

        public NewSongViewHolder(View root) {
            super(root);

            this.container = root.findViewById(R.id.gfl_song);
            this.cover = root.findViewById(R.id.mv_cover);
            this.title = root.findViewById(R.id.mv_title);
        }

        /**
         * Returns a value in [max, min) only when min > max, and 0 otherwise. The callers pass
         * (1000000, 2000000), so max is 1000000 and min is 2000000, giving nextInt(1000000) +
         * 1000000, a value from 1000000 to 1999999.
         */
        private int randomId(int max, int min) {
            int id = 0;
            if (min > max) {
                id = new Random().nextInt(min - max) + max;
            }
            return id;
        }

        /**
         * Links are cleared first because a recycled holder may have been an end cell before. Each
         * end cell gets a fresh random id that its own left or right focus link points at, so
         * pressing past the end keeps focus on it; this replaces the container's id from the
         * layout.
         */
        public void updateFocusLinks(int index, int bottomIndex) {
            this.container.setNextFocusRightId(View.NO_ID);
            this.container.setNextFocusLeftId(View.NO_ID);

            if (index == 0) {
                int id = randomId(1000000, 2000000);
                this.container.setId(id);
                this.container.setNextFocusLeftId(id);
            }

            if (index == bottomIndex) {
                // With a single row the cell is both first and last, so it keeps the id it was
                // just given and both links point at itself.
                int id = index == 0 ? this.container.getId() : randomId(1000000, 2000000);
                this.container.setId(id);
                this.container.setNextFocusRightId(id);

            }
        }
    }
}
