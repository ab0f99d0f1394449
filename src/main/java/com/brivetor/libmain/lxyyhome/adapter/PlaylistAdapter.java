/*
 * Backs a vertical grid of ResVo songs, binding name and artist text, an animated playing icon and
 * focus styling to each row. The row whose position matches the activity's selectedPosition shows
 * the icon. A click clears the icon on that row through the grid reference, loads the gif on the
 * clicked row, then notifies the ItemActionListener. resetData replaces the list and arms a
 * one-time focus grab for the first row, while addData appends to it.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.PlayListActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    /**
     * Holds the live data; getItemCount and binding read it directly.
     */
    private final List<ResVo> items = new ArrayList<>();
    private ItemActionListener listener;
    private PageJumper reporter;
    private PlayListActivity activity;
    private String source;
    /**
     * Set by resetData and cleared by the first later bind of position 0, so focus is granted once
     * per reset.
     */
    private boolean needsInitialFocus;
    private Resources resources;
    /**
     * Tracks the last view setFocusHighlight enlarged, so it can be scaled back when another view
     * gains focus.
     */
    private View focusedView;
    /**
     * setRecyclerView must be called before clearPlayingIcon gets a non-negative position, or the
     * lookup dereferences null.
     */
    private PrisazoVerticalGridView recyclerView;

    public PlaylistAdapter(PlayListActivity activity, ItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Resources and the reporter come from the top activity of the stack. Resources fall back
        // to the activity passed in when the stack is empty.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        resources = topActivity != null ? topActivity.getResources() : activity.getResources();
        if (topActivity != null) {
            // With no top activity the reporter stays null here; onItemClick tries again to create
            // it.
            reporter = new PageJumper(topActivity);
        }
    }

    /**
     * Returns null for an empty image or the literal "null" in any case. A value starting with
     * "http" is returned unchanged, and any other value is prefixed with Okhttps_host.Host_img.
     */
    private String getImageUrl(final ResVo resource) {
        String imgUrl = resource.getImage();
        if (TextUtils.isEmpty(imgUrl) || "null".equalsIgnoreCase(imgUrl)) {
            return null;
        }
        String resourceUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        if (!resourceUrl.startsWith("http")) {
            resourceUrl = Okhttps_host.Host_img + imgUrl;
        }
        return resourceUrl;
    }

    /**
     * Creates the reporter lazily if the constructor could not. Then it notifies the listener
     * before opening the player with "plist", the current source and the index.
     */
    private void onItemClick(final ResVo resource, int index) {
        if (reporter == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                reporter = new PageJumper(topActivity);
            }
        }
        listener.onItemClick2(resource, index);
        reporter.openVideoPlayer("plist", source, index);
    }

    public void setRecyclerView(PrisazoVerticalGridView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Notifies only the appended range, so 10 existing items plus 5 new ones report an insert at
     * 10 with count 5. needsInitialFocus is left unchanged.
     */
    public void addData(List<ResVo> items) {
        int oldSize = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(oldSize, items.size());
    }

    /**
     * Negative positions are ignored. Only rows currently laid out have a holder; rows off screen
     * get their icon reset when they are bound again.
     */
    public void clearPlayingIcon(int position) {
        if (position >= 0) {
            PlaylistViewHolder viewHolder = (PlaylistViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.playIcon.setImageResource(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A null list just empties the adapter; the full refresh rebinds every row, and position 0
     * then takes focus.
     */
    public void resetData(List<ResVo> vos) {
        needsInitialFocus = true;
        items.clear();
        if (vos != null) {
            items.addAll(vos);
        }
        notifyDataSetChanged();
    }

    /**
     * Stored as the source passed to openVideoPlayer on item clicks.
     */
    public void setSource(final String channelCode) {
        this.source = channelCode;
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistViewHolder holder, int position) {
        // A null entry returns before any binding, so a recycled holder keeps what it showed
        // before.
        final ResVo resource = items.get(position);
        if (resource == null) {
            return;
        }
        bindTexts(holder, resource);
        // The position is read at click time rather than bind time. This lambda does not change
        // activity.selectedPosition; it clears the old row's icon and shows the gif on this row.
        holder.root.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            clearPlayingIcon(activity.selectedPosition);
            holder.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResourceWithOptions(R.drawable.gif_music2, holder.playIcon, ImageLoader.defaultOptions(true));
            listener.onItemClick2(resource, adapterPosition);
        });
        // Clearing the drawable on non-selected rows stops a recycled view from carrying the gif
        // over.
        if (activity.selectedPosition == holder.getAdapterPosition()) {
            holder.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResourceWithOptions(R.drawable.gif_music2, holder.playIcon, ImageLoader.defaultOptions(true));
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.playIcon.setImageResource(0);
        }

        // The focused row turns blue and scales to 1.08 over 100 ms; losing focus undoes both. The
        // icon stays on the selected row either way.
        holder.root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (activity.selectedPosition == holder.getAdapterPosition()) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadResourceWithOptions(R.drawable.gif_music2, holder.playIcon, ImageLoader.defaultOptions(true));
                }
                holder.songName.setMyFocus(hasFocus);
                holder.itemView.setBackgroundColor(resources.getColor(R.color.blue_00baff));
                holder.itemView.animate().scaleX(1.08F).scaleY(1.08F).setDuration(100).start();
            } else {
                if (activity.selectedPosition != holder.getAdapterPosition()) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.playIcon.setImageResource(0);
                }
                holder.songName.setMyFocus(hasFocus);
                holder.itemView.setBackgroundColor(resources.getColor(R.color.transparent));
                holder.itemView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100).start();
            }

        });
        // After a data reset, the first item takes focus once
        if (position == 0 && needsInitialFocus) {
            // The flag is cleared first, so later binds of position 0 (for example after scrolling
            // back) do not take focus again.
            needsInitialFocus = false;
            AppUtils.enableFocus(holder.itemView);
        }
    }

    /**
     * Enlarges to 1.02 with a focus drawable. When focus moves to a different view, the previous
     * focusedView is shrunk back to 1.0 before the new one is stored and enlarged.
     */
    private void setFocusHighlight(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.focus_shape_1_v3);
            if (focusedView != view) {
                if (focusedView != null) {
                    focusedView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100).start();
                }
                focusedView = view;
                focusedView.animate().scaleX(1.02F).scaleY(1.02F).setDuration(100).start();
            } else {
                view.animate().scaleX(1.02F).scaleY(1.02F).setDuration(100).start();
            }
        } else {
            view.setBackgroundResource(R.drawable.transparency);
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100).start();
        }
    }

    /**
     * Missing names or artists are set to empty text so recycled rows never show stale strings.
     */
    private void bindTexts(@NonNull PlaylistViewHolder holder, ResVo resVo) {
        if (resVo == null || holder == null) {
            return;
        }
        if (!TextUtils.isEmpty(resVo.getName())) {
            holder.songName.setText(resVo.getName());
        } else {
            holder.songName.setText("");
        }
        if (!TextUtils.isEmpty(resVo.getArtistName())) {
            holder.artist.setText(resVo.getArtistName());
        } else {
            holder.artist.setText("");
        }
    }

    /**
     * Listeners attach to root (tv_song), while the background and scale changes apply to the
     * whole itemView.
     */
    static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ScrollTextView artist;
        public ScrollTextView songName;
        public ImageView playIcon;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.tv_song);
            artist = itemView.findViewById(R.id.tv_songer);
            songName = itemView.findViewById(R.id.tv_songname);
            playIcon = itemView.findViewById(R.id.tv_playicon);
        }
    }

    public interface ItemActionListener {
        /**
         * Called from the row click lambda and from onItemClick with the adapter position.
         */
        void onItemClick2(ResVo resource, int position);

        void onItemEvent(View view, int position, String action, String resource);
    }
}
