package com.brivetor.libmain.fragment.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * One group (today / week / longer) of the old play-history page: a 4-column grid of
 * HistoryViewHolder items. A click on an item hands its record to the ItemClickListener.
 */
public class HistoryGridAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    private PrisazoVerticalGridView gridView;
    private String group;
    private ItemClickListener clickListener;
    private OnItemFocusListener focusListener;

    private List<HistoryResVo> dataList = new ArrayList<>();
    private boolean hasToday;
    private boolean hasWeek;
    private boolean hasLonger;
    private boolean focusFirst;

    public void setup(PrisazoVerticalGridView gridView, String group, ItemClickListener listener) {
        this.gridView = gridView;
        this.group = group;
        this.clickListener = listener;
    }

    public void setItemFocusListener(OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Marks the first item of this group to take focus at the next update that asks for focus.
     */
    public void requestFirstFocus(boolean focusFirst) {
        this.focusFirst = focusFirst;
    }

    /**
     * Shows the group's records. The flags tell which groups are shown, so the items know where
     * focus may leave the group; indexMap (group position to server position) is the caller's.
     */
    public void update(List<HistoryResVo> list, Map<Integer, Integer> indexMap, boolean hasToday,
                       boolean hasWeek, boolean hasLonger, boolean hasFocusRequest) {
        this.dataList = list;
        this.hasToday = hasToday;
        this.hasWeek = hasWeek;
        this.hasLonger = hasLonger;
        if (!hasFocusRequest) {
            focusFirst = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_grid, parent, false);
        return new HistoryViewHolder(gridView, view, focusListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        final HistoryResVo resVo = dataList.get(position);
        holder.bindItem(position, position < dataList.size() - 1, group, dataList.size(),
                hasToday, hasWeek, hasLonger);
        holder.getTextView().setText(resVo.getName());
        ImageLoader.loadUrl(resVo.getImage(), holder.getImageView(), true);
        holder.getFrameLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(resVo);
                }
            }
        });
        if (position == 0 && focusFirst) {
            focusFirst = false;
            AppUtils.requestViewFocus(holder.getFrameLayout());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface ItemClickListener {
        void onItemClick(HistoryResVo history);
    }
}
