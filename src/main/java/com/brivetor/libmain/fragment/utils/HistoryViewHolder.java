/*
 * Binds one history item view and sets its D-pad focus routes for a grid of four items per row.
 * The constructor finds the child views and attaches a HistoryFocusListener to the focusable
 * frame; that listener reads tipLayout, titleView, listener and position from this holder.
 * bindItem must run on each bind: it clears the old next-focus ids, stores the position, then per
 * group enables focus on the first item and pins down or right moves on the last row or last item.
 */
package com.brivetor.libmain.fragment.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * 功能：最近历史的项目
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {

    private PrisazoVerticalGridView gridView;// 附属的View
    private ImageView photo;// 显示的图片

    /**
     * Package-private so HistoryFocusListener can show and hide it.
     */
    FrameLayout tipLayout;


    ScrollTextView titleView;

    private final View focusView;

    /**
     * Read by HistoryFocusListener on each focus change; null means no callback is made.
     */
    OnItemFocusListener listener = null;
    /**
     * Updated by bindItem, so focus callbacks report the position of the latest bind, not of
     * creation.
     */
    int position = 0;

    HistoryViewHolder(PrisazoVerticalGridView gridView, View view, OnItemFocusListener l) {
        super(view);
        this.gridView = gridView;
        this.listener = l;

        photo = view.findViewById(R.id.iv_his_photo);

        tipLayout = view.findViewById(R.id.his_tip_rl);

        titleView = view.findViewById(R.id.tv_his_title);

        focusView = view.findViewById(R.id.gfl_mv);

        // Same gfl_mv view as focusView, so focus routing and the focus listener act on one view.
        view.findViewById(R.id.gfl_mv).setOnFocusChangeListener(new HistoryFocusListener(this));
    }

    public View getFrameLayout() {
        return focusView;
    }

    public ImageView getImageView() {
        return photo;
    }

    public TextView getTextView() {
        return titleView;
    }

    // 清空原有的焦点方向
    private void clearNextFocus() {
        // Holders are reused, so ids set for an earlier item must be dropped before new ones are
        // applied.
        focusView.setNextFocusDownId(View.NO_ID);
        focusView.setNextFocusRightId(View.NO_ID);
        focusView.setNextFocusUpId(View.NO_ID);
        focusView.setNextFocusLeftId(View.NO_ID);
    }

    /**
     * 绑定位置并设置焦点方向
     *
     * @param position itemPostion
     */
    public void bindItem(int position, boolean hasMore,
                         String group,
                         int total,
                         boolean showEntertainment,
                         boolean showStar,
                         boolean isBigPhotoList) {
        // 清空原有的焦点方向
        clearNextFocus();

        this.position = position;

        // group must not be null, since equals is called on it; a name other than the three known
        // ones only gets the last-item right rule.
        if (group.equals("today")) {
            // 第一位，允许获取到焦点
            if (position == 0 && total > 0) AppUtils.enableFocus(focusView);
            // 最后一行，向下时焦点保持不动
            if (total - position <= 4 && isSameRow(position, total) && !showStar)
                focusView.setNextFocusDownId(focusView.getId());
        } else if (group.equals("week")) {
            // With entertainment shown, the first week item is not given focus here.
            if(!showEntertainment && position == 0 && total > 0) AppUtils.enableFocus(focusView);
            // Rows hold 4 items. With total 10, row (10-1)/4 = 2 holds indices 8 and 9, so down on
            // those stays in place unless a big photo list follows.
            if (total - position <= 4 && isSameRow(position, total) && !isBigPhotoList)
                focusView.setNextFocusDownId(focusView.getId());
        } else if (group.equals("longer")) {
            // Only the first longer item when neither entertainment nor star content is shown gets
            // focus.
            if(!showEntertainment && !showStar&& position == 0 && total > 0) AppUtils.enableFocus(focusView);
            // No extra flag here: the last longer row always keeps down focus in place.
            if (total - position <= 4 && isSameRow(position, total))
                focusView.setNextFocusDownId(focusView.getId());
        }


        // 最后一项，向右时焦点保持不动
        if(total >0 && total -1 ==position) {
            // Example: total 6 gives position 5 a right move that stays on itself.
            focusView.setNextFocusRightId(focusView.getId());
        }

    }

    private boolean isSameRow(int thisIndex, int total) {
        // Compares row numbers with four per row: index 9 of total 10 is row 2, and (10 - 1) / 4
        // is also 2.
        return (thisIndex / 4) == ((total - 1) / 4);
    }

    private int rowStartIndex(int index) {
        int row = (index / 4);
        // Example: index 6 is row 1, giving 1 * 4 + 1 = 5.
        return row * 4 + 1;
    }

    public void showFocusFrame() {
        // 显示焦点
        AppUtils.enableFocus(focusView);
    }

    /**
     * Asks the host to delete one play-history record (HistoryAdapter calls it on a click).
     */
    public interface OnItemDeleteListener {
        void onItemDelete(HistoryResVo historyResVo);
    }



}
