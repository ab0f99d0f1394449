/*
 * Shows the user's play history as a four-column grid split into today, within-a-week and earlier
 * sections, each led by a header row, and lets the user delete one entry or clear them all.
 * Creating the view binds the buttons, sets up the grid and at once requests the first 100 history
 * records. The response is sorted by calendar-day age through daysBetween and handed to
 * HistoryAdapter together with the header positions. A successful single delete reloads the list,
 * while an empty result or a successful clear-all is reported to the host through EmptyListener,
 * but only while the active flag is set.
 */
package com.brivetor.libmain.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.res.user.play.PlayHisDelResponse;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.view.dialog.ClearDialog;
import com.brivetor.libmain.R;
import com.dr.iptv.msg.req.user.play.PlayHisDelRequest;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.bean.response.HistoryListResponse;
import com.brivetor.libmain.fragment.utils.HistoryAdapter;
import com.brivetor.libmain.fragment.utils.HistoryItem;
import com.brivetor.libmain.fragment.utils.HistoryViewHolder;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史播放列表界面
 */
public class HistoryFragmentNew extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "HistoryFragment";

    private LinearLayout clearLayout; // 清空按钮
    private ImageView searchButton; // 搜索按钮

    private RecyclerView recyclerView;
    /**
     * Created with the fragment rather than with the view, so setupRecyclerView attaches the same
     * adapter instance to every RecyclerView built in onCreateView.
     */
    private HistoryAdapter adapter = new HistoryAdapter();

    private SmoothVerticalScrollView scrollView;

    private EmptyListener listener;

    private ClearDialog clearDialog;

    /**
     * Gates notifyEmpty: it is set by onResume and by loadHistoryList, and cleared by onPause.
     */
    private boolean active = false;

    /**
     * Adapter indices of the three section headers, recomputed on each successful load; when today
     * has records its header sits at index 0.
     */
    private int todayHeaderPos;
    private int weekHeaderPos;
    private int longerHeaderPos;

    public static HistoryFragmentNew newInstance(){
        return new HistoryFragmentNew();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history_new, container,false);
        bindViews(rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    /**
     * 设置Item点击事件
     */
    private void setupRecyclerView() {
        scrollView = (SmoothVerticalScrollView) rootView.findViewById(R.id.his_scroll_view);
        scrollView.setCenter(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.his_rec_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A row's delete action goes to deleteItem, which reloads the whole list once the server
        // confirms.
        adapter.setOnItemDeleteListener(new HistoryViewHolder.OnItemDeleteListener() {
            @Override
            public void onItemDelete(HistoryResVo historyResVo) {
                deleteItem(historyResVo);
            }
        });
        recyclerView.setAdapter(adapter);

        // Loading starts as soon as the view exists, so the list refreshes each time the view is
        // recreated, not on every onResume.
        loadHistoryList();
    }

    private void bindViews(View rootView) {
        clearLayout = (LinearLayout) rootView.findViewById(R.id.history_clear);
        clearLayout.setOnClickListener(this);
        searchButton = (ImageView) rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_search) {
            // 跳转到搜索界面
            activity.baseCommon.openSearch(1);
        } else if (id == R.id.history_clear) {
            // The dialog and its listener are built once and reused on later clicks; the isShowing
            // check keeps an open dialog from being shown again.
            if (clearDialog == null) {
                clearDialog = new com.brivetor.common.view.dialog.ClearDialog(context, R.style.ClearDialog);
                clearDialog.setListener(new com.brivetor.common.view.dialog.ClearDialog.OnClickListener() {
                    @Override
                    public void onOK() {
                        // Clear-all sends resType 1 and range 1 with no codes, unlike deleteItem,
                        // which sends range 0 and one code. The dialog is dismissed right after
                        // the request is posted, without waiting for the reply.
                        requestHistoryDelete(1, DeviceIdUtils.getUserId(), 1, new ResponseCallback(PlayHisDelResponse.class) {
                            @Override
                            public void onSuccess(Object object) {
                                handleResponse((PlayHisDelResponse) object);
                            }

                            public void handleResponse(PlayHisDelResponse res) {
                                // Success is tested against the literal 10000000 here, whereas
                                // loadHistoryList tests ConstantCode.code_success. The adapter is
                                // not cleared; only the host is told the list is empty.
                                if (res.getCode() == 10000000) {
                                    notifyEmpty();
                                }
                            }
                        },false);
                        clearDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        clearDialog.dismiss();
                    }
                });
                clearDialog.setTitleMsg("是否清空所有历史记录？");
            }
            if (!clearDialog.isShowing()) {
                clearDialog.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to EmptyListener, so a host that does not implement it makes
        // onAttach throw ClassCastException.
        listener = (EmptyListener) context;
    }

    /**
     * 加载历史列表
     */
    public void loadHistoryList(){
        // Setting active here lets an empty first result reach the host, even though onCreateView,
        // which starts this load, runs before onResume.
        active = true;
        // Asks for page 1 with a page size of 100, resType 1, for the current user; no further
        // pages are requested.
        requestHistoryList(1,DeviceIdUtils.getUserId(),1,100,new ResponseCallback(HistoryListResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((HistoryListResponse) object);
            }

            public void handleResponse(HistoryListResponse res) {
                if (res.getCode() == ConstantCode.code_success) {
                    // A missing page or an empty data list counts as empty history, and the
                    // adapter keeps whatever data it had.
                    if (res == null || res.getPb() == null || res.getPb().getDataList() == null || res.getPb().getDataList().size() == 0) {
                        notifyEmpty();
                        return;
                    }
                    List<HistoryResVo> data = res.getPb().getDataList();
                    List<HistoryItem> items = new ArrayList<>();
                    List<HistoryItem> today = new ArrayList<>();
                    List<HistoryItem> week = new ArrayList<>();
                    List<HistoryItem> longer = new ArrayList<>();
                    boolean todayFlag = false;
                    boolean weekFlag = false;
                    boolean longerFlag = false;
                    // Each record is placed by its age in calendar days. Below 1 goes to today,
                    // which includes future times and the 0 that daysBetween returns for an
                    // unparsable time. 1 to 7 goes to week, and anything above 7 goes to longer.
                    // Server order is kept within each bucket, and i is the record's index in the
                    // response.
                    for (int i = 0; i < data.size(); i++) {
                        HistoryResVo resVo = data.get(i);
                        String playTime = resVo.playTime;
                        double between = daysBetween(playTime, "yyyy-MM-dd HH:mm:ss");
                        if (between < 1.0) {
                            // 今天
                            todayFlag = true;
                            // Data rows pass 1 as the second argument, while the section headers
                            // added below pass 4 with their title text.
                            HistoryItem item = new HistoryItem(i,1,resVo,"today","");
                            today.add(item);
                        } else if (between >= 1.0 && between <= 7.0) {
                            // 一周
                            weekFlag = true;
                            HistoryItem item = new HistoryItem(i, 1, resVo, "week", "");
                            week.add(item);
                        } else {
                            // 更早
                            longerFlag = true;
                            HistoryItem item = new HistoryItem(i, 1, resVo, "longer", "");
                            longer.add(item);
                        }
                    }
                    // The max checks trim the sections so that headers do not eat into a budget of
                    // 100 history rows. For example, 60 today and 50 week records give a header
                    // plus 60 rows (61 items) and max becomes 101. The week header then goes in at
                    // 61, and 40 week rows follow until the size reaches 102. Max becomes 102, so
                    // the longer section is skipped.
                    int max = 100;
                    if (todayFlag) {
                        todayHeaderPos = 0;
                        items.add(new HistoryItem(0, 4, null, "today", "今天"));
                        for (int i = 0; i < today.size(); i++) {
                            if (items.size() < max + 1) items.add(today.get(i));
                            else break;
                        }
                    }
                    if (max == 100 && todayFlag) {
                        max = 101;
                    }
                    // A section needs room for at least one row: if today already filled 100 rows
                    // (size 101, max 101), the week header is not added either.
                    if (weekFlag && items.size() < max){
                        weekHeaderPos = items.size();
                        items.add(new HistoryItem(0,4,null,"week","一周内"));
                        for (int i = 0; i < week.size(); i++) {
                            if (items.size() < max + 1) items.add(week.get(i));
                            else break;
                        }
                    }
                    if ((todayFlag && weekFlag)){
                        max = 102;
                    } else if (todayFlag || weekFlag){
                        max = 101;
                    }
                    if (longerFlag && items.size() < max){
                        longerHeaderPos = items.size();
                        items.add(new HistoryItem(0,4,null,"longer","更早之前"));
                        for (int i = 0; i < longer.size(); i++) {
                            if (items.size() < max + 1) items.add(longer.get(i));
                            else break;
                        }
                    }
                    adapter.setHeaderPositions(todayHeaderPos,weekHeaderPos,longerHeaderPos);
                    adapter.setData(items);
                }
            }
        },false);
    }

    /**
     * Deletes a single record by its code, with range 0 and resType 1. On confirmed success it
     * reloads the whole list instead of removing the row locally, which also recomputes the header
     * positions.
     */
    public void deleteItem(HistoryResVo item){
        PlayHisDelRequest req = new PlayHisDelRequest();
        req.setProject(ConstantValue.project);
        req.setResType(1);
        req.setUserId(DeviceIdUtils.getUserId());
        req.setRange(0);
        req.setCodes(new String[]{item.getCode()});
        HttpHelper.postData(getContext(), OkhttpsArg.play_del_res,"", req, new ResponseCallback(PlayHisDelResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((PlayHisDelResponse) object);
            }

            public void handleResponse(PlayHisDelResponse res) {
                if (res.getCode() == 10000000) {
                    // item删除成功
                    HistoryFragmentNew.this.loadHistoryList();
                }
            }
        },false);
    }

    /**
     * 删除历史播放请求
     */
    public void requestHistoryDelete(int resType, String userId, int range, ResponseCallback callback, boolean isFirst){
        // Posts to the same play_del_res endpoint as deleteItem but sets no codes; the caller
        // picks resType and range, and isFirst is passed straight to HttpHelper.
        PlayHisDelRequest req = new PlayHisDelRequest();
        req.setProject(ConstantValue.project);
        req.setResType(resType);
        req.setUserId(userId);
        req.setRange(range);
        HttpHelper.postData(getContext(),OkhttpsArg.play_del_res, "", req, callback,isFirst);
    }

    /**
     * 历史播放列表请求
     */
    public void requestHistoryList(int resType, String userId, int cur, int pageSize, ResponseCallback callback, boolean isFirst){
        // Uses the project and node code constants with klokFlag fixed at 0; loadHistoryList
        // passes cur 1 and pageSize 100.
        PlayHisResListRequest req = new PlayHisResListRequest();
        req.setProject(ConstantValue.project);
        req.setKlokFlag(0);
        req.setNodeCode(ConstantValue.nodeCode);
        req.setPageSize(pageSize);
        req.setCur(cur);
        req.setResType(resType);
        req.setUserId(userId);
        HttpHelper.postData(getContext(),OkhttpsArg.reslist, "",req, callback,isFirst);
    }

    /**
     * Counts elapsed calendar days, ignoring time of day. Example:
     * played at 23:59 yesterday gives 1 even if only a minute has passed. On ParseException it
     * returns 0.
     */
    public int daysBetween(String smdate, String pattern) {
        // sdf parses smdate with the caller's pattern, while dayFormat formats both dates as
        // yyyy-MM-dd and parses them back, dropping the time of day so the difference is a whole
        // number of local days.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        int days = 0;
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            long diff = dayFormat.parse(dayFormat.format(new Date())).getTime()
                    - dayFormat.parse(dayFormat.format(sdf.parse(smdate))).getTime();
            // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving
            // changes: a 23-hour difference gives 0.958, which rounds to 1. A future date gives a
            // negative count.
            days = (int) Math.round(diff / 86400000.0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 通知宿主界面列表为空
     */
    private void notifyEmpty(){
        // An empty result that arrives while paused is dropped, not deferred.
        if (!active) return;
        listener.onEmpty();
    }

    /**
     * Implemented by the host activity, which onAttach requires; onEmpty is called when there is
     * no history to show.
     */
    public interface EmptyListener {
        public void onEmpty();
    }

}
