/*
 * Handles clicks, button names and view types for a home section of 26 slots on a BaseHomeAdapter
 * base. Slots 6–8 are MV entries and slots 10–17 are tag entries; only these report as enabled and
 * open a page when clicked. Every click fills the activity's PageOnclickRecordBean and sends it.
 * The tag code comes from setRecordValue and must be set before those clicks.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clickrecord.ActivityCode;
import app.util.Logger;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.lxyy.R;

/**
 * 标签下的跳转
 */
public class TagClickAdapter extends BaseHomeAdapter {

    private final String logTag = TagClickAdapter.class.getSimpleName();
    private String recordValue;

    public TagClickAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 不同的类型 不同的position 处理
     */
    @Override
    public void onItemClick(Context context, int position) {
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();

        pageOnclickRecordBean.setButtonName(getItemButtonName(position));
        //上报

        pageOnclickRecordBean.setPage(context.getResources().getString(R.string.syls));
        pageOnclickRecordBean.setPageName(context.getResources().getString(R.string.syls_name));
        // Tag slots open the video player for recordValue at an index relative to the group start,
        // so slot 12 gives 12 − 10 = 2.
        if (isTagPosition(position)) {
            int columnSpan = getColumnSpan(position);
            pageOnclickRecordBean.setValue(recordValue);
            pageOnclickRecordBean.setType("tag");
            new PageJumper(context).openVideoPlayer("tag", recordValue, position - columnSpan);
        } else if (isMvPosition(position)) {
            // MV slots open the MV list for the slot's own item code, but still log recordValue
            // with type tag.
            String itemCode = getItemCode(position);
            //标签的上报参数
            pageOnclickRecordBean.setValue(recordValue);
            pageOnclickRecordBean.setType("tag");
            MvListActivity.launchForHome(context, itemCode, 0, false);
        }

        // Positions outside both groups also send a record; this method sets no value or type for
        // them.
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    @Override
    protected String getItemButtonName(int position) {
        Logger.log(logTag, "getButtonName: position = " + position);
        // Slots 10–17 are coded within group 04 against 17. Slots 19–23 are shifted down by one
        // first, so slot 20 is passed as 19 against 23. Every other slot is coded by its index.
        if (10 <= position && position <= 17) {
            return ActivityCode.codeInGroup04(position, 17);
        } else if (19 <= position && position <= 23) {
            return ActivityCode.codeInGroup04(position - 1, 23);
        }

        return ActivityCode.codeByIndex(position);
    }


    /**
     * 返回该位置所在分组的起始偏移
     *
     * @param position
     */
    @Override
    protected int getColumnSpan(int position) {
        // The start offset of the slot's group, which is subtracted from a tag slot's position to
        // get its index; the offset is 0 outside both groups.
        if (isMvPosition(position)) {
            return 6;
        } else if (isTagPosition(position)) {
            return 10;
        }
        return 0;
    }

    //属于此位置
    @Override
    public boolean isItemEnabled(int position) {
        if (isTagPosition(position)) {
            return true;
        } else if (isMvPosition(position)) {
            return true;
        }
        return false;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    /**
     * 保存RecyclerView
     *
     * @param recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * @param position pos位置
     * @return 是否是MV的位置
     */
    private boolean isMvPosition(int position) {
        return 6 <= position && position <= 8;
    }

    private boolean isTagPosition(int position) {
        return 10 <= position && position <= 17;
    }

    /**
     * @return 分组数量
     */
    @Override
    public int getSectionCount() {
        return 18;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 10;
    }

    @Override
    public int getFooterCount() {
        return 6;
    }

    @Override
    public int getItemCount() {
        // Slots run from 0 to 25, and getItemViewType covers each one.
        return 26;
    }

    //根据类型决定viewStyle
    @Override
    public int getItemViewType(int position) {
        // Slots 6–8 are type 5, 0–1 type 2, 19–24 type 6, 25 type 7, and 2–5 and 10–17 type 3;
        // slots 9 and 18 fall through to type 1.
        switch (position) {
            case 6:
            case 7:
            case 8:
                return 5;
            case 0: //0 1固定两列
            case 1:
                return 2;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 6;
            case 25:
                return 7;
            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return 3;
            default:
                return 1;
        }
    }
}
