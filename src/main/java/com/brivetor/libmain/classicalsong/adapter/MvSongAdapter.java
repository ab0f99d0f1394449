/*
 * Adapts a list of song records (ResVo) into RecyclerView rows that show a cover, an artist and a
 * title, with a karaoke badge for entries whose getKlok is 1. Rows are filled by resetData, which
 * replaces the list, or by addData, which appends to it. Covers go through ImageLoader with one
 * shared rounded-corner option set built on first use. A click reports the song to the
 * ItemListener and then opens the video page through a PageJumper made from the top activity, so
 * setListener must be called before any row is clicked. updateLoadState feeds the loadFinished
 * flag into each holder's focus neighbours.
 */
package com.brivetor.libmain.classicalsong.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.list.MvViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

public class MvSongAdapter extends RecyclerView.Adapter<MvViewHolder> {
    /**
     * Rows in display order; onBindViewHolder indexes it directly by adapter position.
     */
    private final List<ResVo> items = new ArrayList<>();
    /**
     * Disposables that clear() releases.
     */
    private CompositeDisposable cache = new CompositeDisposable();
    /**
     * Corner radius in pixels, read once from dimen width_5, for the rounded cover transform.
     */
    private float cornerRadius;
    private RequestOptions requestOptions;
    private PageJumper playHelper;
    /**
     * Added to a clicked row's position to form the index passed to the video page.
     */
    private int     offset;
    private String  songType;
    /**
     * Set by updateLoadState and never cleared by any method here; it is passed to
     * setFocusNeighbors on each bind.
     */
    private boolean loadFinished;
    private ItemListener listener;
    RecyclerView recyclerView;

    /**
     * Only the corner radius is read from the context; no reference to the context is kept.
     */
    public MvSongAdapter(Context context) {
        cornerRadius = context.getResources().getDimension(R.dimen.width_5);
    }

    /**
     * Returns null when the image field is empty or the text "null" in any case. Values starting
     * with "http" are kept as they are, and anything else is treated as a path under
     * Okhttps_host.Host_img, e.g. "cover/a.jpg" becomes Host_img + "cover/a.jpg".
     */
    private String getImageUrl(ResVo song) {
        String image = song.getImage();

        if (TextUtils.isEmpty(image) || "null".equalsIgnoreCase(image))
            return null;
        // Past the check above, image is non-empty, so this always yields image itself.
        String fullUrl = TextUtils.isEmpty(image) ? "" : image;

        if (!fullUrl.startsWith("http"))
            fullUrl = Okhttps_host.Host_img + image;
        return fullUrl;
    }

    /**
     * The PageJumper is created lazily from whichever activity is on top at click time and is then
     * reused for later clicks.
     */
    private void onItemClick(ResVo resVo, int position) {
        if (playHelper == null) {
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            if (top != null) {
                playHelper = new PageJumper(top);
            }
        }

        listener.onItemSelected(resVo, position);
        // E.g. row 3 with an offset of 20 opens index 23.
        int offsetPosition = position + offset;

        playHelper.openVideoWithPage(ConstantCommon.type_new_song, ConstantCommon.type_new_song, offsetPosition, 100);
    }

    public void setSongType(String type) {
        songType = type;
    }

    /**
     * The new rows start at the old size: with 10 rows and 5 songs this notifies an insert of 5 at
     * index 10. Unlike resetData, songs must not be null.
     */
    public void addData(List<ResVo> songs) {
        int top = items.size() - 1;
        items.addAll(songs);
        notifyItemRangeInserted(top + 1, songs.size());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * CompositeDisposable.clear disposes what it holds but leaves cache usable for later
     * additions.
     */
    public void clear(Context ctx) {
        cache.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list leaves the adapter empty; the whole list is redrawn rather than diffed.
     */
    public void resetData(List<ResVo> songs) {
        items.clear();
        if (songs != null)
            items.addAll(songs);
        notifyDataSetChanged();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only "start" or "end", in any case, change the flag, and both set it to true; any other
     * value, including null, is ignored.
     */
    public void updateLoadState(String state) {
        if (state != null && ("start".equalsIgnoreCase(state) || "end".equalsIgnoreCase(state))) {
            loadFinished = true;
        }
    }

    @NonNull
    @Override
    public MvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mv_song, parent, false);
        return new MvViewHolder(view);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Each bind replaces both listeners, so a recycled holder never keeps the previous song's
     * handlers. The click lambda and the focus callback both use the position captured at bind
     * time.
     */
    @Override
    public void onBindViewHolder(@NonNull MvViewHolder holder, int position) {
        ResVo song = items.get(position);

        String fullUrl = getImageUrl(song);

        if (!TextUtils.isEmpty(fullUrl)) {
            loadImage(holder, fullUrl);
        } else {
            holder.getImageView().setImageResource(R.mipmap.img_default);
        }

        // 设置点击
        holder.getFocusLayout().setOnClickListener(v -> onItemClick(song, position));
        if (song.getKlok() == 1) {//判断是否可以跟唱
            holder.getKaraOkIv().setVisibility(View.VISIBLE);
        } else {
            holder.getKaraOkIv().setVisibility(View.GONE);
        }
        // 焦点变化监听
        holder.getFocusLayout().setOnFocusChangeListener((v, hasFocus) -> {

            if (listener != null && hasFocus)
                listener.onItemFocused(v, position);
            // Mirrors focus into the karaoke badge's selected state, both when focus is gained and
            // when it is lost.
            holder.getKaraOkIv().setSelected(hasFocus);

        });


        bindText(holder, song);

        // 更新焦点
        holder.setFocusNeighbors(position, getItemCount() - 1, loadFinished);
    }


    /**
     * requestOptions is built on the first cover load and shared by every later row: default
     * options with a placeholder, plus a rounded transform of cornerRadius.
     */
    private void loadImage(MvViewHolder holder, String url) {
        if (requestOptions == null) {
            requestOptions = ((RequestOptions) ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default))
                    .transform(new GlideRoundTransform(cornerRadius));
        }
        ImageLoader.loadWithSize(url, holder.getImageView(), requestOptions);
    }

    /**
     * An empty artist name or song name clears the current text. The artist goes to
     * getNameTv and the song name to getTextView.
     */
    private void bindText(MvViewHolder holder, ResVo song) {
        String name = song.getName();
        String artistName = song.getArtistName();
        holder.getNameTv().setText(TextUtils.isEmpty(artistName) ? "" : artistName);
        holder.getTextView().setText(TextUtils.isEmpty(name) ? "" : name);
    }

    public interface ItemListener {
        /**
         * 选择回调
         * @param resVo
         * @param position
         */
        void onItemSelected(ResVo resVo, int position);

        void onItemFocused(View view, int index);
    }
}
