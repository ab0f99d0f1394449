/*
 * Drives the single footer row at the end of a RecyclerView adapter, showing loading progress or
 * the end of the list. The owning adapter builds it with createFooter, calls bindFooter first in
 * onBindViewHolder and stops when it returns true, and changes it through setState, which rebinds
 * the last position. FooterSpanLookup makes that last row span the full grid width.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

/** 列表下方的加载更多栏帮助类 */
public class LoadMoreHelper {

    /** 正在加载... */
    public static final int STATE_LOADING = 1;
    /**
     * STATE_IDLE is the initial state and renders the same as STATE_LOADING; only TYPE_END changes
     * the footer.
     */
    public static final int STATE_IDLE = 2;

    /**
     * TYPE_ITEM and TYPE_FOOTER are view-type values for the owning adapter, while TYPE_END is
     * passed to setState as a state value.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    /** 已经加载到底了 */
    public static final int TYPE_END = 3;

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ProgressBar progressBar;

        FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            progressBar = itemView.findViewById(R.id.pb_null);
        }
    }

    public static class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {

        RecyclerView recyclerView;

        public FooterSpanLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getSpanSize(int position) {
            // Only the last adapter position is widened: with a 4-span GridLayoutManager and 10
            // items plus the footer, position 10 returns 4 and positions 0 to 9 return 1. With no
            // adapter or a non-grid layout manager every position gets 1.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return 1;
            }
            if (position == adapter.getItemCount() - 1) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    return gridLayoutManager.getSpanCount();
                }
            }
            return 1;
        }
    }

    private RecyclerView.Adapter adapter;
    private int state = STATE_IDLE;

    public LoadMoreHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public boolean bindFooter(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // A state outside the three known values leaves str null, so the text is cleared and
            // the footer keeps the normal height.
            String str = null;
            switch (state) {
                case STATE_LOADING:
                case STATE_IDLE:
                    str = "正在加载...";
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    break;
                case TYPE_END:
                    str = "加载到底";
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    break;
            }
            ((FooterViewHolder) holder).textView.setText(str);
            if(TextUtils.equals(str, "加载到底")){
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // A zero height collapses the footer once the end is reached, leaving no empty row
                // below the items.
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
            }else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                int height234 = (int) holder.itemView.getResources().getDimension(R.dimen.height_234);
                // Resets the layout params only when the height differs, avoiding an extra layout
                // request on every rebind.
                if(layoutParams.height != height234){
                    layoutParams.height = height234;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
            return true;
        }
        return false;
    }

    public FooterViewHolder createFooter(ViewGroup parent, int layoutId) {
        int viewId = layoutId == 0 ? R.layout.view_loadmore : layoutId;
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new FooterViewHolder(view);
    }

    public void setState(int state) {
        this.state = state;
        // Assumes the footer is the adapter's last item, as in ResAdapter whose count is the list
        // size plus one.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    public int getState() {
        return state;
    }

}
