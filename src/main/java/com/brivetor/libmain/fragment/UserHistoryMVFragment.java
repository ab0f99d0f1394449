/*
 * Shows the user's play history in a four-column grid and splits it into today, within-a-week and
 * longer groups by inserting title-only records into the list. onFragmentGetDataSuccess converts
 * the page data to HistoryResVo and sorts each entry into a group with daysSince. It records in
 * shared fields which titles exist and where the week and longer titles sit. Clicks from
 * GeneralAdapter pass through getAdjustPosition, which reads those same fields to map a grid
 * position back to an index that skips the titles. resetFlags must run before each rebuild so that
 * titles and positions from an earlier load are not reused.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.ui.adapter.base.AdapterListener;
import com.brivetor.common.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.libmain.adapter.GeneralAdapter;
import com.brivetor.libmain.decoration.GridSpacingDecoration;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserHistoryMVFragment extends BaseListFragment implements AdapterListener.ItemEventListener {
    public static final String TAG3 = "UserHistoryMVFragment";

    private SmoothVerticalScrollView scrollView;
    private RecyclerView recyclerView3;
    private GeneralAdapter adapter3;

    /**
     * Each flag is set when its title record has been inserted during the current rebuild, so each
     * title is added at most once per load.
     */
    private boolean hasToday;
    private boolean hasWeek;
    private boolean hasLonger;

    /**
     * Grid positions of the inserted week and longer titles, counted in the list that already
     * holds the earlier titles. The today title has no index field because getAdjustPosition
     * treats it as sitting at position 0.
     */
    private int weekIndex;
    private int longerIndex;

    public static UserHistoryMVFragment newInstance() {
        return new UserHistoryMVFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_history_new, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        scrollView = (SmoothVerticalScrollView) rootView.findViewById(R.id.his_scroll_view);
        scrollView.setCenter(true);
        recyclerView3 = (RecyclerView) rootView.findViewById(R.id.his_rec_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView3.setLayoutManager(layoutManager);
        recyclerView3.addItemDecoration(createItemDecoration());
        // This GeneralAdapter, not the one from createAdapter, is the adapter attached to the
        // grid.
        adapter3 = new GeneralAdapter(getContext(), R.layout.item_general);
        adapter3.setItemActionListener(new GeneralAdapter.ItemActionListener() {
            @Override
            public boolean onKey(Object o, int pos, KeyEvent keyEvent, int action) {
                // Key events are forwarded with the raw grid position, which still counts the
                // title rows.
                return UserHistoryMVFragment.super.onItemKey(o, pos, keyEvent, action);
            }

            @Override
            public void onClick(Object o, int pos) {
                // Clicks are shifted past the inserted titles before the base class receives the
                // position.
                UserHistoryMVFragment.super.onItemClick(o, getAdjustPosition(pos));
            }
        });
        recyclerView3.setAdapter(adapter3);
    }

    // 扣除插入的分组标题所占的位置
    private int getAdjustPosition(int pos) {
        // Example: entries a and b from today and c from this week become [Today, a, b, Week, c]
        // with weekIndex 3. Clicking c at position 4 drops to 3 for the today title, then to 2
        // because 4 > weekIndex, which is c's index among the entries alone.
        int retval = pos;
        if (hasToday && retval > 0) {
            retval--;
        }

        // The unadjusted pos is compared here because weekIndex and longerIndex are positions in
        // the list that includes the titles.
        if (hasWeek && pos > weekIndex)
            retval--;

        if (hasLonger && pos > longerIndex)
            retval--;

        return retval;
    }

    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The horizontal gap comes from width_16 and the vertical gap from height_30, each
        // truncated to whole pixels.
        int spanSpace = (int) getResources().getDimension(R.dimen.width_16);
        int spacing = (int) getResources().getDimension(R.dimen.height_30);
        return new GridSpacingDecoration(getContext(), 1, spacing, spanSpace, R.color.white_ffffff);
    }

    protected void bindRecyclerView(View rootView) {
        recyclerView3 = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onFragmentGetDataSuccess(UserDataBean bean) {
        // A delete result only clears the grouping state and calls RequestError.refresh; the list
        // is not rebuilt in this branch.
        if (bean.getType() == UserDataBean.Type.delRes) {
            resetFlags();
            RequestError.refresh();
        } else {
            resetFlags();

            PageBean pageBean = bean.getPageBean();
            Gson gson = new Gson();
            // Round-trips the page through JSON with a TypeToken so that its data list comes back
            // as typed HistoryResVo objects.
            String res = gson.toJson(pageBean);
            PageBean<HistoryResVo> responseObject = gson.fromJson(res, new TypeToken<PageBean<HistoryResVo>>() {
            }.getType());
            List<HistoryResVo> historyResVoList = responseObject.getDataList();

            if (historyResVoList != null) {
                // The list grows while it is walked. Inserting a title at i pushes the current
                // entry to i + 1, which the next pass sees again but skips because its flag is now
                // set. size() is reread on each pass, so the loop still reaches the last entry.
                for (int i = 0; i < historyResVoList.size(); i++) {
                    // daysSince returns an int, so the today group holds exactly 0. Negative
                    // results, for dates later than today, match no group and get no title.
                    double time = daysSince(historyResVoList.get(i).playTime, "yyyy-MM-dd HH:mm:ss");
                    if (time >= 0 && time < 1) {
                        if (!hasToday) {
                            hasToday = true;
                            HistoryResVo record = new HistoryResVo();
                            record.setTitle(getResources().getString(R.string.today));
                            historyResVoList.add(i, record);
                        }
                    } else if (time >= 1 && time <= 7) {
                        if (!hasWeek) {
                            hasWeek = true;
                            // i is where the title goes, so weekIndex is the title's own grid
                            // position; the same holds for longerIndex below.
                            weekIndex = i;
                            HistoryResVo record = new HistoryResVo();
                            record.setTitle(getResources().getString(R.string.week));
                            historyResVoList.add(i, record);

                        }
                    } else if (time > 7) {
                        if (!hasLonger) {
                            hasLonger = true;
                            longerIndex = i;
                            HistoryResVo record = new HistoryResVo();
                            record.setTitle(getResources().getString(R.string.longer));
                            historyResVoList.add(i, record);
                        }

                    }

                }
                adapter3.setData(historyResVoList);
            }
        }

    }

    /**
     * The indices go back to 0, which getAdjustPosition ignores as long as the matching flag is
     * false.
     */
    private void resetFlags() {
        hasLonger = false;
        hasWeek = false;
        hasToday = false;
        weekIndex = 0;
        longerIndex = 0;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemFocusChange(View view, boolean isFocus, int position) {

    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    // 粗略计算距今的天数
    public int daysSince(String date, String formatter) {
        int retval = 0;
        String str = date;
        SimpleDateFormat df = new SimpleDateFormat(formatter);
        try {
            retval = (new Date().getYear() - df.parse(str).getYear()) * 365
                    + (new Date().getMonth() - df.parse(str).getMonth()) * 30
                    + (new Date().getDate() - df.parse(str).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retval;


    }
}
