/*
 * Lists songs in a RecyclerView built for remote-control navigation and turns each row's buttons
 * into presenter requests whose callbacks update the item and redraw its row or reload the list.
 * The mode passed at construction picks the favorite button's icon, whether the delete button is
 * shown, and whether removing a favorite reloads the whole list. Focus on any of a row's four
 * focusable views is reported to the listener and highlights the row through applyFocusEffect,
 * with focusedView shared across rows. Row numbers continue across pages using the presenter's
 * current page and page size.
 */
package app.privinix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.presenter.MediaListPresenter;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are typed generically, but texts, selection states and button actions apply only to ResVo
 * items.
 */
public class PlaybillAdapter<T> extends RecyclerView.Adapter<PlaybillAdapter.PlaybillViewHolder> {
    private static final String TAG = "PlaybillAdapter";
    private List<T> items = new ArrayList<>();
    private View focusedView; // 当前获得焦点的视图
    private PlaybillItemListener<T> listener;

    private MediaListPresenter operator;
    /**
     * Mode 0 behaves like 1; 2 puts a delete icon on the favorite button and reloads after
     * unfavoriting; 3 also shows the delete button. The bind switch handles no other values.
     */
    private int mode;
    public PlaybillAdapter(int ctx_mode, PlaybillItemListener<T> listener, MediaListPresenter operator) {
        this.listener = listener;
        this.operator = operator;
        this.mode = ctx_mode;
    }

    protected static class PlaybillViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private LinearLayout leftLayout;
        private TextView indexView;
        private TextView songView;
        private TextView nameView;
        private ImageButton topButton;
        private ImageButton deleteButton;
        private ImageButton favoriteButton;

        public PlaybillViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_container);
            leftLayout = itemView.findViewById(R.id.ll_left);
            indexView = itemView.findViewById(R.id.tv_index);
            songView = itemView.findViewById(R.id.tv_song);
            nameView = itemView.findViewById(R.id.tv_name);
            topButton = itemView.findViewById(R.id.ib_add2ksong);
            favoriteButton = itemView.findViewById(R.id.ib_add2favorite);
            deleteButton = itemView.findViewById(R.id.ib_delete);
        }
    }

    /**
     * Receives the item and its bound position whenever any of the row's four focusable views
     * gains or loses focus.
     */
    public interface PlaybillItemListener<T> {
        void onItemAction(T item, int position);
    }

    // 应用焦点效果
    private void applyFocusEffect(View view, boolean hasFocus) {
        // Losing focus restores only this row's background and 1.0 scale; focusedView still points
        // at it afterwards.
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
                // When focus moves to another row, the previous one shrinks back to 1.0 before
                // this one grows to 1.02 over 100 ms.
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
            // New rows are announced from the old size: 4 existing plus 3 new gives start 3, so
            // rows 4 to 6 are inserted. Null input changes nothing.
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
        // Only the default view type exists, so all rows share item_playbill_layout.
        return super.getItemViewType(position);
    }

    /**
     * Replaces everything and redraws all rows; null leaves the list empty.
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
    public PlaybillAdapter.PlaybillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_playbill_layout, parent, false);
        return new PlaybillViewHolder(view);
    }

    /**
     * The returned list is the adapter's own, so edits to it need a matching notify call.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaybillViewHolder holder, int position) {
        T item = items.get(position);
        // A null item skips binding and leaves the recycled holder with its previous contents and
        // listeners.
        if (item == null) return;
        // Each focus event of these views reports to the listener and drives the highlight of the
        // whole row.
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
                // A click on leftLayout hands the item to removeFavorite.
                operator.removeFavorite(vo);
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                // After the history entry is deleted, the presenter reloads its current list
                // instead of this row being redrawn.
                operator.deletePlayHistory(0, vo.getCode(), response -> operator.loadByType());
            }
        });
        holder.topButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                // Choose toggles between values: 1 means already picked, so a successful delete
                // sets it to 0; any other value leads to an add that sets 1. Each callback rebinds
                // this row and shows the matching toast.
                if (vo.getChoose() == 1) {
                    operator.deleteMediaRes(vo.getCode(), response -> {
                        vo.setChoose(0);
                        notifyItemChanged(position);
                        ToastUtils.showToast(v.getContext(), v.getContext().getString(R.string.cancle_point_success));
                    });
                } else {
                    operator.addMediaRes(vo.getCode(), response -> {
                        vo.setChoose(1);
                        notifyItemChanged(position);
                        ToastUtils.showToast(v.getContext(), v.getContext().getString(R.string.add_point_success));
                    });
                }
            }
        });
        holder.favoriteButton.setOnClickListener(v -> {
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                // Removing a stored favorite: in mode 2 the list is reloaded through loadByType;
                // in other modes the row is rebound with flag 0 and a toast is shown.
                if (vo.getFlag() == 1) {
                    operator.deleteStoreRes(new String[]{vo.getCode()}, response -> {
                        vo.setFlag(0);
                        if (mode == 2) {
                            operator.loadByType();
                        } else {
                            notifyItemChanged(position);
                            ToastUtils.showToast(v.getContext(), v.getContext().getString(R.string.cancle_love_success));
                        }
                    });
                } else {
                    boolean ddd = true;
                    // Any flag other than 1 lands here; a non-member sees the membership prompt
                    // and no request is sent.
                    if(!UserConfig.isMember()){
                        PromptDialogManager.getInstance().show(holder.favoriteButton.getContext());
                        ddd = false;
                    }
                    if(ddd){
                        operator.addStoreRes(vo.getCode(), response -> {
                            vo.setFlag(1);
                            notifyItemChanged(position);
                            ToastUtils.showToast(v.getContext(), v.getContext().getString(R.string.add_love_success));
                        });
                    }
                }
            }
        });
        // Page-wide number taken from the presenter: page 2 with page size 20 and position 0 gives
        // 20 + 1 = 21.
        holder.indexView.setText(String.valueOf((operator.getCurPage() - 1) * operator.getPageSize() + (position + 1)));
        switch (mode) {
            // Mode 0 has no body and falls into mode 1, so both use the collect icon.
            case 0: {
                // falls through to mode 1
            }
            case 1: {
                holder.favoriteButton.setImageResource(R.drawable.select_btn_2conlect);
                break;
            }
            case 2: {
                holder.favoriteButton.setImageResource(R.drawable.select_btn_2delete);
                break;
            }
            // Mode 3 is the only case that makes the delete button visible; the other modes leave
            // it as the layout sets it.
            case 3: {
                holder.favoriteButton.setImageResource(R.drawable.select_btn_2conlect);
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            }
        }
        if (item instanceof ResVo) {
            ResVo vo = (ResVo) item;
            holder.nameView.setText(vo.getArtistName());
            holder.songView.setText(vo.getName());
            holder.topButton.setSelected(vo.getChoose() == 1);
            // In mode 2 the favorite button keeps its delete icon, and the flag sets no selected
            // state.
            if (mode != 2)
                holder.favoriteButton.setSelected(vo.getFlag() == 1);
        }
    }

    /**
     * Clears the items without a change notification and releases the presenter.
     */
    public void clear() {
        items.clear();
        operator = null;
    }
}
