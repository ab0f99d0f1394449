package com.brivetor.libmain.fragment.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * Play history in one grid, as HistoryFragmentNew builds it: a header row (no record, span =
 * getTotal(), label = getGroup()) before the records of each group (span 1, group key = getTitle():
 * "today", "week" or "longer"). A click on a record asks the delete listener to remove it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private List<HistoryItem> items = new ArrayList<>();
    private final int[] headerPositions = new int[3];
    private HistoryViewHolder.OnItemDeleteListener deleteListener;

    public void setOnItemDeleteListener(HistoryViewHolder.OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Positions of the today, week and longer header rows in the list given to setData.
     */
    public void setHeaderPositions(int today, int week, int longer) {
        headerPositions[0] = today;
        headerPositions[1] = week;
        headerPositions[2] = longer;
    }

    public void setData(List<HistoryItem> items) {
        this.items = items != null ? items : new ArrayList<HistoryItem>();
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return items.get(position).getResVo() == null;
    }

    /**
     * The header of the group holding this record: the nearest header position before it.
     */
    private int headerOf(int position) {
        int header = 0;
        for (int headerPosition : headerPositions) {
            if (headerPosition < position && headerPosition >= header && isHeader(headerPosition)) {
                header = headerPosition;
            }
        }
        return header;
    }

    private int groupSize(int header) {
        int end = header + 1;
        while (end < items.size() && !isHeader(end)) {
            end++;
        }
        return end - header - 1;
    }

    private boolean hasGroup(String key) {
        for (HistoryItem item : items) {
            if (item.getResVo() != null && key.equals(item.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return Math.max(1, items.get(position).getTotal());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_history_title, parent, false)) {
            };
        }
        PrisazoVerticalGridView gridView = parent instanceof PrisazoVerticalGridView ? (PrisazoVerticalGridView) parent : null;
        return new HistoryViewHolder(gridView, inflater.inflate(R.layout.item_history_grid, parent, false), null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        if (!(holder instanceof HistoryViewHolder)) {
            TextView titleView = holder.itemView.findViewById(R.id.tv_text);
            titleView.setText(item.getGroup());
            return;
        }
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        final HistoryResVo resVo = item.getResVo();
        int header = headerOf(position);
        String key = item.getTitle();
        boolean hasToday = hasGroup("today");
        boolean hasWeek = hasGroup("week");
        boolean hasLonger = hasGroup("longer");
        // Within one grid, down from the last today row may go on to week or longer.
        historyHolder.bindItem(position - header - 1, position < items.size() - 1, key, groupSize(header),
                hasToday, "today".equals(key) ? hasWeek || hasLonger : hasWeek, hasLonger);
        historyHolder.getTextView().setText(resVo.getName());
        ImageLoader.loadUrl(resVo.getImage(), historyHolder.getImageView(), true);
        historyHolder.getFrameLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(resVo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
