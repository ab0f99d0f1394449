/*
 * Shows play history in a four-column grid, grouped under header rows for today, within seven days
 * and older. A full load converts the page through JSON into HistoryResVo items, inserts each
 * header before the first item of its age band and records where the headers sit, so
 * adjustForHeaders can map grid positions back to item positions for clicks. A delete event
 * removes the row, and also the header above it when that header would be left empty. It keeps the
 * header indices in step and moves focus to a nearby row after a short delay. Throughout, the code
 * treats a row with a non-empty title as a header.
 */
package app.fragment2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.divider.DividerItemDecoration;
import app.home.list.HistoryAdapter;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.ItemDataSource;

import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserHistoryFragment extends BaseUserListFragment implements ItemDataSource.ItemEventListener {

    public static final String HISTORY_FRAGMENT_TAG = "UserHistoryMVFragment";
    /***
     * 滚动框
     */
    private SmoothVerticalScrollView scrollView;
    /***
     * recycleView
     */
    RecyclerView historyRecyclerView;
    /***
     * 播放历史适配器
     */
    HistoryAdapter historyAdapter;

    /***
     * 是否添加了“今天”标头
     */
    private boolean hasTodayHeader;
    /***
     * 是否添加了“七天”标头
     */
    private boolean hasWeekHeader;
    /***
     * 是否添加了“更久”标头
     */
    private boolean hasLongerHeader;
    /***
     * “7 天”标头在列表中的索引。
     */
    private int weekHeaderIndex;
    /***
     * “更长”标头在列表中的索引。
     */
    private int longerHeaderIndex;

    /**
     * 调整基于标题添加的位置。
     *
     * @param position 设置基准位置
     * @return 互动位置数
     */
    int adjustForHeaders(int position) {
        // Subtracts one for each header whose index the position reaches; the today header
        // counts for any position above 0. Example: today header, week header at 3, position 4:
        // 4 is at least 3, giving 2.
        int add = 0;
        // Position 0 is the today header itself, so it is not shifted.
        if (hasTodayHeader && position > 0) {
            add = -1;
        }
        if (hasWeekHeader && position >= weekHeaderIndex) {
            add -= 1;
        }
        if (hasLongerHeader && position >= longerHeaderIndex) {
            add -= 1;
        }
        return position + add;
    }

    /**
     * Needs rootView already inflated; onCreateView calls it right after inflation.
     */
    private void init() {
        scrollView = (SmoothVerticalScrollView) rootView.findViewById(R.id.his_scroll_view);
        scrollView.setCenter(true);
        historyRecyclerView = (RecyclerView) rootView.findViewById(R.id.his_rec_view);

        // A PrisazoVerticalGridView gets four columns on its own layout manager; any other view
        // gets a plain four-column GridLayoutManager.
        if (historyRecyclerView instanceof tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView) {
            ((tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView) historyRecyclerView).setNumColumns(4);
            // Lets focus leave the grid past its first and last rows.
            tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager layoutManager = (tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager) historyRecyclerView.getLayoutManager();
            layoutManager.setFocusOutAllowed(true, true);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            historyRecyclerView.setLayoutManager(layoutManager);
        }
        historyRecyclerView.addItemDecoration(createItemDecoration());
        historyAdapter = new HistoryAdapter(this.getContext(), R.layout.item_general);
        // Key and click events come back through HistoryItemListener, which converts click
        // positions with adjustForHeaders.
        historyAdapter.setOnItemActionListener(new HistoryItemListener(this));
        historyRecyclerView.setAdapter(historyAdapter);
    }


    public static UserHistoryFragment newInstance() {
        return new UserHistoryFragment();
    }

    /**
     * Run before every full reload, because headers are rebuilt from scratch each time.
     */
    private void resetHeaderFlags() {
        hasTodayHeader = false;
        hasWeekHeader = false;
        hasLongerHeader = false;
        weekHeaderIndex = 0;
        longerHeaderIndex = 0;
    }

    /**
     * Keeps header flags and indices in step with rows removed from the list.
     */
    private void removeHeaderRows(int start, int count) {
        // The today header is taken to sit at index 0, so only a removal starting there drops it.
        if (hasTodayHeader && start == 0) {
            hasTodayHeader = false;
        }
        // Example: week header at 5 and 2 rows removed from 3: 5 is not below 5, so the header
        // survives and its index becomes 3.
        if (hasWeekHeader && weekHeaderIndex >= start) {
            if (weekHeaderIndex < start + count) {
                hasWeekHeader = false;
            } else {
                weekHeaderIndex -= count;
            }
        }
        if (hasLongerHeader && longerHeaderIndex >= start) {
            if (longerHeaderIndex < start + count) {
                hasLongerHeader = false;
            } else {
                longerHeaderIndex -= count;
            }
        }
    }

    /**
     * sdf is a SimpleDateFormat pattern. Elapsed calendar days are counted, ignoring time of day.
     * A ParseException yields 0, which groups the item under today.
     */
    public int daysBetween(String smdate, String sdf) {
        // 按日历天数计算距今的天数
        SimpleDateFormat format = new SimpleDateFormat(sdf);
        int daysBetween = 0;
        try {
            // Both dates are formatted to yyyy-MM-dd and parsed back, which cuts each to midnight,
            // so 23:59 yesterday and 00:01 today are one day apart.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            long diff = dayFormat.parse(dayFormat.format(new Date())).getTime()
                    - dayFormat.parse(dayFormat.format(format.parse(smdate))).getTime();
            // Rounding absorbs a daylight-saving shift between the two midnights, e.g. a 23-hour
            // gap still counts as 1 day.
            daysBetween = (int) Math.round(diff / 86400000.0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysBetween;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container, init is skipped and historyRecyclerView and historyAdapter stay null.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_history_new, container, false);
        init();
        return rootView;
    }

    /**
     * focusAction records which delete case ran (0 for none, 1 to 5 below), and focusPosition is
     * the row the delayed focus request targets.
     */
    int focusAction, focusPosition;
    /**
     * Neighbours of the deleted row, read before anything is removed.
     */
    HistoryResVo previousItem, nextItem;
    /**
     * True when the deleted row was the last row in the list.
     */
    boolean deletedAtEnd;

    @Override
    public void onFragmentGetDataSuccess(UserDataBean type) {
        // A delete event carries the adapter position of the deleted row in the current list,
        // headers included.
        if (type.getType() == UserDataBean.Type.delRes) {
            int selectedIndex = type.getPosition();
            List<HistoryResVo> list = historyAdapter.getDataList();
            // Focus bookkeeping is reset to row 0 before removal; the row that actually gets focus
            // is chosen later through focusPosition.
            focusedPosition = 0;
            historyAdapter.bindRecyclerView(historyRecyclerView, focusedPosition);
            focusAction = 0;
            deletedAtEnd = false;
            // Row 0 (which has no previous row) and out-of-range positions are skipped;
            // focusAction stays 0, nothing is removed and only the count checks below run.
            if (list != null && list.size() > selectedIndex && selectedIndex > 0) {
                previousItem = list.get(selectedIndex - 1);
                nextItem = null;
                // A size minus index of 1 means the deleted row was the last one.
                if (list.size() - selectedIndex == 1) {
                    deletedAtEnd = true;
                } else if (list.size() - selectedIndex > 1) {
                    nextItem = list.get(selectedIndex + 1);
                }
                // Case 1: the last row is deleted and the row above is a header, which would be
                // left empty, so both go. Example: [today, a] with index 1 removes 2 rows from 0.
                if (deletedAtEnd && previousItem != null && !TextUtils.isEmpty(previousItem.getTitle())) {
                    totalCount -= 2;
                    focusAction = 1;
                    historyAdapter.removeItems(selectedIndex - 1, 2);
                } else if (nextItem != null && !TextUtils.isEmpty(nextItem.getTitle())
                        && previousItem != null && !TextUtils.isEmpty(previousItem.getTitle())) {
                    // Case 2: headers on both sides, so the header above would be empty; it and
                    // the deleted row go.
                    totalCount -= 2;
                    focusAction = 2;
                    historyAdapter.removeItems(selectedIndex - 1, 2);
                } else if (nextItem != null && !TextUtils.isEmpty(nextItem.getTitle())) {
                    // Case 3: a header follows but an item precedes, so only the deleted row goes.
                    totalCount -= 1;
                    focusAction = 3;
                    historyAdapter.removeItem(selectedIndex);
                } else if (deletedAtEnd) {
                    // Case 4: the last row is deleted with an item above it.
                    totalCount -= 1;
                    focusAction = 4;
                    historyAdapter.removeItem(selectedIndex);
                } else {
                    // Case 5: items on both sides.
                    totalCount -= 1;
                    focusAction = 5;
                    historyAdapter.removeItem(selectedIndex);
                }
                // Cases 1 and 2 removed two rows starting one above the deleted row; cases 3 to 5
                // removed only the deleted row.
                removeHeaderRows(focusAction <= 2 ? selectedIndex - 1 : selectedIndex, focusAction <= 2 ? 2 : 1);
            }
            // When nothing is left, listActivity shows its fallback fragment in place of the empty
            // grid.
            if (totalCount == 0) {
                listActivity.showFallbackFragment();
            } else if (totalCount > 0) {
                // Targets refer to the list after removal. Example: in case 3 with index 4, the
                // following header moves up to 4, so 5 is the first item under it. In case 2, the
                // header lands at index - 1, so index is its first item. In case 1, index - 2 is
                // the new last row.
                focusPosition = 0;
                if (focusAction == 1) {
                    focusPosition = selectedIndex - 2;
                } else if (focusAction == 2) {
                    focusPosition = selectedIndex;
                } else if (focusAction == 3) {
                    focusPosition = selectedIndex + 1;
                } else if (focusAction == 4) {
                    focusPosition = selectedIndex - 1;
                } else if (focusAction == 5) {
                    focusPosition = selectedIndex;
                }
                // The 50 ms delay gives the grid time to lay out the removal before the holder is
                // looked up; a row that is not laid out yields no holder, and focus does not move.
                if (focusAction != 0 && focusPosition >= 0) {
                    historyRecyclerView.postDelayed(() -> {
                        RecyclerView.ViewHolder hd = historyRecyclerView.findViewHolderForAdapterPosition(focusPosition);
                        if (hd != null && hd.itemView != null) {
                            hd.itemView.requestFocus();
                        }
                    }, 50);
                }
            }
        } else {
            // Any other event is a full load, which rebuilds the header rows from scratch.
            resetHeaderFlags();
            PageBean<Object> pageBean = type.getPageBean();
            // Round-trips the page through JSON so the untyped items become HistoryResVo objects.
            Gson gson = new Gson();
            String beanJson = gson.toJson(pageBean);
            PageBean<HistoryResVo> newPageBean = gson.fromJson(beanJson, new HistoryPageTypeToken(this).getType());
            List<HistoryResVo> list = newPageBean.getDataList();

            if (list != null && list.size() > 0) {
                double days = 0;
                // Inserting at i shifts the current item to i + 1, where the loop meets it again
                // with its band's flag already set. This way each header is added at most once per
                // load.
                for (int i = 0; i < list.size(); i++) {
                    // Under 1 day goes under today, 1 to 7 under week, over 7 under longer.
                    // Example: ages 0, 2, 9 give [today, a, week, b, longer, c], with
                    // weekHeaderIndex 2 and longerHeaderIndex 4.
                    days = daysBetween(list.get(i).playTime, "yyyy-MM-dd HH:mm:ss");
                    if (days < 1 && !hasTodayHeader) {
                        hasTodayHeader = true;
                        HistoryResVo hrv = new HistoryResVo();
                        hrv.setTitle(getResources().getString(R.string.today));
                        list.add(i, hrv);
                    } else if (days >= 1 && days <= 7 && !hasWeekHeader) {
                        hasWeekHeader = true;
                        weekHeaderIndex = i;
                        HistoryResVo hrv = new HistoryResVo();
                        hrv.setTitle(getResources().getString(R.string.week));
                        list.add(i, hrv);
                    } else if (days > 7 && !hasLongerHeader) {
                        hasLongerHeader = true;
                        longerHeaderIndex = i;
                        HistoryResVo hrv = new HistoryResVo();
                        hrv.setTitle(getResources().getString(R.string.longer));
                        list.add(i, hrv);
                    }
                }
                // totalCount includes header rows, which is why the delete branch subtracts
                // headers as well.
                totalCount = list.size();
                historyAdapter.resetData(list);
                // A stored focus beyond the new, shorter list is clamped to the last row.
                if (list.size() <= focusedPosition) {
                    focusedPosition = list.size() - 1;
                    historyAdapter.bindRecyclerView(historyRecyclerView, focusedPosition);
                }
                // If the stored focus lands on a header row, it moves to the row above; position 0
                // is left as is.
                if (focusedPosition > 0 && historyAdapter.getDataList() != null && historyAdapter.getDataList().get(focusedPosition) != null
                        && !TextUtils.isEmpty(historyAdapter.getDataList().get(focusedPosition).getTitle())) {
                    focusedPosition -= 1;
                    if (focusedPosition < 0) {
                        focusedPosition = 0;
                    }
                    historyAdapter.bindRecyclerView(historyRecyclerView, focusedPosition);
                }
                if (historyRecyclerView != null) {
                    // After half a second, ScrollToPositionTask scrolls to focusedPosition and
                    // rebinds that row.
                    historyRecyclerView.postDelayed(new ScrollToPositionTask(this), 500);
                }
            }
        }
    }

    /**
     * Clicks and keys arrive through HistoryItemListener instead, so these ItemDataSource
     * callbacks do nothing.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
        return false;
    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder vh, int position) {
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
    }

    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        // This fragment binds historyAdapter in init instead of a base-class adapter.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int myRightMargin = (int) getResources().getDimension(R.dimen.width_16);
        int myBottomMargin = (int) getResources().getDimension(R.dimen.height_30);
        return new DividerItemDecoration(getContext(), 1,
                myBottomMargin, myRightMargin, R.color.white_ffffff);
    }

    protected void bindViews(View view) {
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }
}
