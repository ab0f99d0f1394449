/*
 * Shows history entries in a grid with two kinds of rows. An entry with a non-empty title becomes
 * a header row spanning all four columns; any other entry becomes a fixed-size tile with an image,
 * a name and an artist. getItemViewType and HistorySpanSizeLookup both decide through isTitleItem,
 * and onAttachedToRecyclerView installs that lookup on a GridLayoutManager. bindRecyclerView sets
 * a one-shot focus target, which bindItem honours by posting a FocusRequestRunnable. Key and click
 * events on tiles go to the OnItemActionListener.
 */
package app.home.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<HistoryResVo> {
    /**
     * Set only by bindRecyclerView; while it is null, bindItem never posts a focus request.
     */
    private RecyclerView recyclerView;

    /**
     * View type for header rows; onCreateViewHolder inflates item_history_title for it.
     */
    private int titleViewType = 1;

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new HistorySpanSizeLookup(this);

    /**
     * Index to focus on its next bind; -1 means no pending request.
     */
    private int focusPosition = -1;

    /**
     * Read once from dimension resources and passed to setItemSize for each tile.
     */
    private final float titleWidth;

    private final float titleHeight;

    public HistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
        titleWidth = context.getResources().getDimension(R.dimen.width_420);
        titleHeight = context.getResources().getDimension(R.dimen.height_240);
    }

    /**
     * Bounds-checked, so out-of-range positions, including -1, give false instead of throwing.
     * Example: with three entries, position 3 is not a title and gets span 1.
     */
    final boolean isTitleItem(int position) {
        List<HistoryResVo> items = getDataList();
        return items.size() > position && position >= 0 && !TextUtils.isEmpty(items.get(position).getTitle());
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitleItem(position)) {
            return titleViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup currentLookup = gridLayoutManager.getSpanSizeLookup();
            // Swaps in this adapter's lookup only when the manager reports one and it is not
            // already this one.
            if (currentLookup != null && currentLookup != this.spanSizeLookup) {
                gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == titleViewType) {
            return super.createHolder(parent, viewType, R.layout.item_history_title);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * focusPosition is the position to focus on bind. The values 0 and -1 never trigger a focus
     * request.
     */
    public void bindRecyclerView(RecyclerView recyclerView, int focusPosition) {
        this.recyclerView = recyclerView;
        this.focusPosition = focusPosition;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, final HistoryResVo vo, final int index, List payload) {
        // The 50 ms delay lets the item finish layout before it takes focus. The target is cleared
        // once requested, so later rebinds of that index do not request focus again.
        if (this.focusPosition != 0 && this.focusPosition == index && this.recyclerView != null) {
            recyclerView.postDelayed(new FocusRequestRunnable(this, holder), 50);
            this.focusPosition = -1;
        }
        TextView textView = (TextView) holder.getView(R.id.tv_text);
        // A header needs both a tv_text view in its layout and a non-empty title. Headers are made
        // unfocusable so D-pad navigation passes over them.
        if (textView != null && !TextUtils.isEmpty(vo.getTitle())) {
            textView.setText(vo.getTitle());
            holder.itemView.setFocusable(false);
            textView.setFocusable(false);
        } else {
            final ImageView imageView = (ImageView) holder.getView(R.id.image_view);
            final ImageView klokView = (ImageView) holder.getView(R.id.iv_klaok);
            final TextView nameView = (TextView) holder.getView(R.id.text_view);
            final TextView artistNameView = (TextView) holder.getView(R.id.text_view_name);
            setItemSize(holder.itemView, titleWidth, titleHeight);
            holder.setText(R.id.text_view, vo.getName());
            holder.setText(R.id.text_view_name, vo.getArtistName());
            // The marker view is optional in the layout; when present it shows only for klok equal
            // to 1.
            if (klokView != null) {
                if (vo.getKlok() == 1) {
                    klokView.setVisibility(View.VISIBLE);
                } else {
                    klokView.setVisibility(View.GONE);
                }
            }
            final ViewGroup viewGroup = (ViewGroup) holder.getView(R.id.rfl_item_root);
            // Passes the holder's adapter position as it stands at bind time, not index, to the
            // key and click callbacks.
            bindItemListeners(vo, viewGroup, holder.getAdapterPosition());
            // Focus on the tile root toggles the marker's selected state and starts or stops
            // caption scrolling; the instanceof checks let the layout use plain TextViews too.
            viewGroup.setOnFocusChangeListener((v, hasFocus) -> {
                if (klokView != null) {
                    klokView.setSelected(hasFocus);
                }
                if (artistNameView instanceof ScrollTextView) {
                    ((ScrollTextView) artistNameView).setMyFocus(hasFocus);
                }
                if (nameView instanceof ScrollTextView) {
                    ((ScrollTextView) nameView).setMyFocus(hasFocus);
                }
            });
            ImageLoader.loadUrl(vo.getImage(), imageView, true);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Called directly by every tile's key and click listener, so it must be set before tiles can
     * receive input.
     */
    private OnItemActionListener actionListener;

    protected void bindItemListeners(final Object data, ViewGroup viewGroup, final int position) {
        // The callback's boolean is returned to the view, so true consumes the key and stops
        // default handling such as focus movement.
        viewGroup.setOnKeyListener((view, keyCode, event) -> actionListener.onItemKey(data, keyCode, event, position));
        viewGroup.setOnClickListener(view -> actionListener.onItemClick(data, position));
    }

    public interface OnItemActionListener {
        boolean onItemKey(Object item, int keyCode, KeyEvent event, int position);

        void onItemClick(Object item, int position);
    }
}
