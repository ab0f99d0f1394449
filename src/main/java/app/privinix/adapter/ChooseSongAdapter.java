/*
 * Shows one page of a song list in a RecyclerView built for remote-control focus navigation, and
 * turns button presses on each row into presenter requests. Rows are inflated from a single
 * layout. onBindViewHolder wires four focusable views per row so that any focus change reports the
 * item to the listener and highlights the whole row through applyFocusEffect, which tracks the
 * enlarged row in focusedView. Row numbers continue across pages using the hosting activity's
 * curPage and pageSize. The list is filled with resetData or extended with addData, and clear
 * drops both the items and the presenter.
 */
package app.privinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.presenter.MediaResPresenter;
import app.util.Logger;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.privinix.act.ChoosePointSongActivity;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Items are typed generically, but row texts, selection states and button actions apply only when
 * an item is a ResVo; other items get just the index and the focus handling.
 */
public class ChooseSongAdapter<T> extends RecyclerView.Adapter<ChooseSongAdapter.ChooseSongViewHolder> {
    private static final String TAG = "ChoosesSongAdapter";
    private List<T> items = new ArrayList<>();
    /**
     * Shared by all rows: the row last enlarged, so that focus arriving on another row can shrink
     * it back first.
     */
    private View focusedView; // 当前获得焦点的视图
    private ItemActionListener<T> listener;

    private MediaResPresenter operator;
    private ChoosePointSongActivity activity;

    /**
     * The context is cast to ChoosePointSongActivity, so the adapter must be built with that
     * activity; any other context throws ClassCastException here.
     */
    public ChooseSongAdapter(Context context, ItemActionListener<T> listener, MediaResPresenter operator) {
        activity = (ChoosePointSongActivity) context;
        this.listener = listener;
        this.operator = operator;
    }

    public static class ChooseSongViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        public LinearLayout leftLayout;
        private TextView indexView;
        private TextView songView;
        private TextView nameView;
        private ImageButton topButton;
        private ImageButton deleteButton;
        private ImageButton favoriteButton;

        public ChooseSongViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_container);
            leftLayout = itemView.findViewById(R.id.ll_left);
            indexView = itemView.findViewById(R.id.tv_index);
            songView = itemView.findViewById(R.id.tv_song);
            nameView = itemView.findViewById(R.id.tv_name);
            topButton = itemView.findViewById(R.id.ib_top2ksong);
            favoriteButton = itemView.findViewById(R.id.ib_add2favorite);
            deleteButton = itemView.findViewById(R.id.ib_delete);
        }
    }

    /**
     * Receives the row's item and its bound position on every focus change of any of the row's
     * four focusable views, whether focus is gained or lost.
     */
    public interface ItemActionListener<T> {
        void onItemAction(T item, int position);
    }

    // 应用焦点效果
    private void applyFocusEffect(View view, boolean hasFocus) {
        // Losing focus resets only this row's background and scale; focusedView keeps pointing at
        // it, so a later gain on the same row takes the inner else branch.
        if (!hasFocus) {
            // 恢复原状
            view.setBackgroundResource(R.drawable.transparency);
            view.animate().scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start();
        } else {
            view.setBackgroundResource(R.drawable.focus_shape_1_v3);
            // 更新当前焦点视图
            if (focusedView != view) {
                if (focusedView != null) {
                    // 恢复之前焦点视图的状态
                    focusedView.animate().scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(100)
                            .start();
                }
                focusedView = view;
                // 应用当前焦点视图的效果
                focusedView.animate().scaleX(1.02f)
                        .scaleY(1.02f)
                        .setDuration(100)
                        .start();
            } else {
                // 如果已经是当前焦点视图，确保效果应用
                view.animate().scaleX(1.02f)
                        .scaleY(1.02f)
                        .setDuration(100)
                        .start();
            }
        }
    }

    // 添加数据
    public void addData(List<T> newItems) {
        if (newItems != null) {
            // The insert range starts at the old size: with 10 items and 5 new ones, start is 9
            // and rows 10 to 14 are announced. Null input changes nothing.
            int start = items.size() - 1;
            items.addAll(newItems);
            notifyItemRangeInserted(start + 1, newItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every row uses the one layout.
        return super.getItemViewType(position);
    }

    /**
     * Replaces the whole list and redraws every row; null leaves it empty.
     */
    public void resetData(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChooseSongAdapter.ChooseSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_choose_song_layout, parent, false);
        return new ChooseSongViewHolder(view);
    }

    /**
     * Returns the live backing list, so callers changing it must notify the adapter themselves.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseSongViewHolder holder, int position) {
        T item = items.get(position);
        // Page-wide row number: on page 3 with pageSize 10, holder position 4 gives 4 + 1 + 20 =
        // 25.
        int num = holder.getPosition() + 1 + (activity.curPage - 1) * activity.pageSize;
        // A null item leaves the recycled holder with its previous texts, listeners and selection
        // states.
        if (item == null) return;
        // Each of the four views drives the highlight of the whole row (itemView), not of the view
        // itself.
        holder.leftLayout.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onItemAction(item, position);
            applyFocusEffect(holder.itemView, hasFocus);

        });
        holder.topButton.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onItemAction(item, position);
            applyFocusEffect(holder.itemView, hasFocus);

        });
        holder.favoriteButton.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onItemAction(item, position);
            applyFocusEffect(holder.itemView, hasFocus);

        });
        holder.deleteButton.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onItemAction(item, position);
            applyFocusEffect(holder.itemView, hasFocus);

        });

        holder.leftLayout.setOnClickListener(v -> {
            Logger.log(TAG, "click" + position);
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                operator.addFavorite(vo);
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                // Delete and top are sent as operation strings with the song code; the row is not
                // redrawn here.
                operator.optMediaRes(vo.getCode(), "del");
            }
        });
        holder.topButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                operator.optMediaRes(vo.getCode(), "top");
            }
        });
        holder.favoriteButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                // Flag 1 means stored: removal sets it to 0 in the callback and rebinds this row,
                // which redraws the favorite button's selected state. Flags other than 0 and 1 do
                // nothing.
                if (vo.getFlag() == 1) {
                    operator.deleteStoreRes(new String[]{vo.getCode()}, 1, response -> {
                        vo.setFlag(0);
                        notifyItemChanged(position);
                    });
                } else if(vo.getFlag() == 0) {
                    boolean ddd = true;
                    // In the OTT app a non-member gets the membership prompt and no request is
                    // sent; otherwise storing sets flag 1 and rebinds the row.
                    if(UserConfig.isOttApp()&&!UserConfig.isMember()){
                        PromptDialogManager.getInstance().show(activity);
                        ddd = false;
                    }
                    if(ddd){
                        operator.addStoreRes(vo.getCode(), 1, response -> {
                            vo.setFlag(1);
                            notifyItemChanged(position);
                        });
                    }
                }
            }
        });
        holder.indexView.setText(String.format(Locale.US, "%d", num));
        if (item instanceof ResVo) {
            ResVo vo = (ResVo) item;
            holder.nameView.setText(vo.getArtistName());
            holder.songView.setText(vo.getName());
            holder.topButton.setSelected(vo.getChoose() == 1);
            holder.favoriteButton.setSelected(vo.getFlag() == 1);
        }
    }

    /**
     * Empties the list without a change notification and drops the presenter reference.
     */
    public void clear() {
        items.clear();
        operator = null;
    }
}
