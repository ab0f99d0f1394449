/*
 * Shows a user's play history as three focusable grids inside one scroll view that moves only to
 * follow focus: played under a day ago, one to seven days ago, and older. onCreateView measures
 * the screen, binds the views and calls loadHistory. loadHistory posts a list request and, on
 * success, sorts the records by age, cuts the total to 100 and pushes each group to its adapter.
 * Clicking an item deletes that record and reloads; the clear button deletes everything once a
 * dialog confirms. The host context must implement HistoryChangeListener, which hears of changes
 * only while the fragment is marked visible.
 */
package com.brivetor.libmain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.res.user.play.PlayHisDelResponse;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.view.dialog.ClearDialog;
import com.brivetor.libmain.R;
import com.dr.iptv.msg.req.user.play.PlayHisDelRequest;
import com.brivetor.common.bean.vo.HistoryResVo;
import com.brivetor.common.bean.response.HistoryListResponse;
import com.brivetor.libmain.fragment.utils.HistoryGridAdapter;
import com.brivetor.libmain.fragment.utils.MyScrollerView;
import com.brivetor.libmain.fragment.utils.OnItemFocusListener;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class HistoryFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = "HistoryFragment";
    /**
     * One grid per age group. Their heights are set from row counts, so the outer scroll view does
     * the scrolling, not the grids.
     */
    private PrisazoVerticalGridView todayGridView, weekGridView, longerGridView;
    /**
     * A single request for page 1 with up to 1000 records is the whole load; no further pages are
     * asked for.
     */
    private int pageSize = 1000;
    private int pageNum = 1;
    private boolean loaded = false;
    private List<HistoryResVo> todayList = new ArrayList<>();
    private List<HistoryResVo> weekList = new ArrayList<>();
    private List<HistoryResVo> longerList = new ArrayList<>();
    private HistoryGridAdapter todayAdapter = new HistoryGridAdapter(), weekAdapter = new HistoryGridAdapter(), longerAdapter = new HistoryGridAdapter();
    private LinearLayout clearButton, todayTitleLayout, weekTitleLayout, longerTitleLayout;
    private ClearDialog clearDialog;
    private int screenHeight = 0;
    /**
     * Row height in pixels, scaled from 254 on a 1080-pixel-high screen. It stays -1 until
     * onCreateView measures the screen.
     */
    private int itemHeight = -1;
    private HistoryChangeListener changeListener;
    /**
     * Scroll position the view is held at. -1 means none, so the scroll listener leaves the view
     * alone.
     */
    private int scrollTarget = -1;
    private MyScrollerView scrollView;
    /**
     * Set by loadHistory and cleared by onPause; notifyChanged reports nothing while it is false.
     */
    private boolean visible = false;
    /**
     * Each map takes a position within its group to that record's index in the server's list. The
     * maps are filled and trimmed in step with the lists.
     */
    private Map<Integer, Integer> todayIndexMap = new HashMap<>();
    private Map<Integer, Integer> weekIndexMap = new HashMap<>();
    private Map<Integer, Integer> longerIndexMap = new HashMap<>();

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container no view is built, so initViews and loadHistory never run and the
        // view fields stay null.
        if (container == null) {
            return null;
        }
        screenHeight = getScreenSize(getContext())[1];
        // Example: a 1080-pixel-high screen gives 254, and a 720-pixel one gives ceil(169.33) =
        // 170.
        itemHeight = (int) Math.ceil(screenHeight * 254D / 1080D);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        bindClearButton(rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.xml_scroll_view);
        todayGridView = rootView.findViewById(R.id.today_rec_view);
        weekGridView = rootView.findViewById(R.id.week_rec_view);
        longerGridView = rootView.findViewById(R.id.longer_rec_view);
        // Nested scrolling is off, so the grids pass no scroll to the outer scroll view, which
        // moves only through setScrollY below.
        todayGridView.setNestedScrollingEnabled(false);
        weekGridView.setNestedScrollingEnabled(false);
        longerGridView.setNestedScrollingEnabled(false);

        ((PrisazoGridLayoutManager) todayGridView.getLayoutManager()).setFocusOutAllowed(true, true);
        ((PrisazoGridLayoutManager) weekGridView.getLayoutManager()).setFocusOutAllowed(true, true);
        ((PrisazoGridLayoutManager) longerGridView.getLayoutManager()).setFocusOutAllowed(true, true);

        // In all three grids, a click deletes the clicked record on the server rather than opening
        // it.
        todayAdapter.setup(todayGridView, "today", new HistoryGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HistoryResVo history) {
                deleteRecord(history);
            }
        });
        // On focus, picks a scroll position from the item's offset so the item sits near
        // mid-screen. Offsets up to half the screen scroll to 0. Between half and the full height:
        // if half the screen exceeds 450, scroll to offset minus half; otherwise scroll one row
        // when offset minus 450 is at least itemHeight, else 0. Beyond the screen height, scroll
        // to offset - screenHeight + screenHeight/2. Example at 1080 high: offset 1112 gives 1112
        // - 1080 + 540 = 572. Each choice is also stored in scrollTarget so the scroll listener
        // holds it.
        todayAdapter.setItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, int position, boolean hasFocus) {
                if (hasFocus) {
                    int groupInd = 1;
                    int offset = getScrollOffset(position, groupInd);
                    if (offset <= screenHeight / 2) {
                        scrollView.setScrollY(0);
                        scrollTarget = 0;
                    } else if (offset > screenHeight / 2 && offset <= screenHeight) {
                        if (screenHeight / 2 > 450) {
                            scrollView.setScrollY(offset - screenHeight / 2);
                            scrollTarget = offset - screenHeight / 2;
                        } else {
                            if (offset - 450 >= itemHeight) {
                                scrollView.setScrollY(itemHeight);
                                scrollTarget = itemHeight;
                            } else {
                                scrollView.setScrollY(0);
                                scrollTarget = 0;
                            }
                        }
                    } else {
                        scrollView.setScrollY(offset - screenHeight + screenHeight / 2);
                        scrollTarget = offset - screenHeight + screenHeight / 2;
                    }
                }
            }
        });
        weekAdapter.setup(weekGridView, "week", new HistoryGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HistoryResVo history) {
                deleteRecord(history);
            }
        });
        // Same rule as the today grid, with offsets measured past the today group.
        weekAdapter.setItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, int position, boolean hasFocus) {
                if (hasFocus) {
                    int groupInd = 2;
                    int offset = getScrollOffset(position, groupInd);
                    if (offset <= screenHeight / 2) {
                        scrollView.setScrollY(0);
                        scrollTarget = 0;
                    } else if (offset > screenHeight / 2 && offset <= screenHeight) {
                        if (screenHeight / 2 > 450) {
                            scrollView.setScrollY(offset - screenHeight / 2);
                            scrollTarget = offset - screenHeight / 2;
                        } else {
                            if (offset - 450 >= itemHeight) {
                                scrollView.setScrollY(itemHeight);
                                scrollTarget = itemHeight;
                            } else {
                                scrollView.setScrollY(0);
                                scrollTarget = 0;
                            }
                        }
                    } else {
                        scrollView.setScrollY(offset - screenHeight + screenHeight / 2);
                        scrollTarget = offset - screenHeight + screenHeight / 2;
                    }
                }
            }
        });
        longerAdapter.setup(longerGridView, "longer", new HistoryGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HistoryResVo history) {
                deleteRecord(history);
            }
        });
        // Same rule again, with offsets measured past both the today and week groups.
        longerAdapter.setItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, int position, boolean hasFocus) {
                if (hasFocus) {
                    int groupInd = 3;
                    int offset = getScrollOffset(position, groupInd);
                    if (offset <= screenHeight / 2) {
                        scrollView.setScrollY(0);
                        scrollTarget = 0;
                    } else if (offset > screenHeight / 2 && offset <= screenHeight) {
                        if (screenHeight / 2 > 450) {
                            scrollView.setScrollY(offset - screenHeight / 2);
                            scrollTarget = offset - screenHeight / 2;
                        } else {
                            if (offset - 450 >= itemHeight) {
                                scrollView.setScrollY(itemHeight);
                                scrollTarget = itemHeight;
                            } else {
                                scrollView.setScrollY(0);
                                scrollTarget = 0;
                            }
                        }
                    } else {
                        scrollView.setScrollY(offset - screenHeight + screenHeight / 2);
                        scrollTarget = offset - screenHeight + screenHeight / 2;
                    }
                }
            }
        });
        scrollView.setOnMyScrollerViewListener(new MyScrollerView.OnMyScrollerViewListener() {
            @Override
            public void onScrolled(MyScrollerView scrollView, int x, int y, int oldX, int oldY) {
                // Any scroll that lands somewhere other than the stored target is snapped back, so
                // only the focus listeners decide where the view rests.
                if (y != scrollTarget && scrollTarget != -1) {
                    scrollView.setScrollY(scrollTarget);
                }
            }
        });
        todayTitleLayout = rootView.findViewById(R.id.xml_his_today);
        weekTitleLayout = rootView.findViewById(R.id.xml_his_week);
        longerTitleLayout = rootView.findViewById(R.id.xml_his_longer);
        todayGridView.setAdapter(todayAdapter);
        weekGridView.setAdapter(weekAdapter);
        longerGridView.setAdapter(longerAdapter);
        // The first load resets the scroll to the top and passes the focus request on to the
        // adapters.
        loadHistory(true);
    }

    private void bindClearButton(View rootView) {
        clearButton = rootView.findViewById(R.id.history_clear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history_clear) {
            // The dialog and its listener are built once, on the first click, and reused after
            // that.
            if (clearDialog == null) {
                clearDialog = new ClearDialog(context, R.style.ClearDialog);
                clearDialog.setListener(new ClearDialog.OnClickListener() {
                    @Override
                    public void onOK() {
                        // Sends resource type 1, range 1 and no codes, unlike deleteRecord, which
                        // sends range 0 with one code.
                        deleteHistory(1, ConstantCommon.userId, 1, new ResponseCallback(PlayHisDelResponse.class) {
                            @Override
                            public void onSuccess(Object data) {
                                PlayHisDelResponse response = (PlayHisDelResponse) data;
                                // Only a reply code of exactly 10000000 counts as success; any
                                // other code leaves the lists and grids as they were.
                                if (response.getCode() == 10000000) {
                                    clearLists();
                                    todayAdapter.update(todayList, todayIndexMap, false, false, false, false);
                                    weekAdapter.update(weekList, weekIndexMap, false, false, false, false);
                                    longerAdapter.update(longerList, longerIndexMap, false, false, false, false);
                                    // With all groups empty, up and down focus from the clear
                                    // button stays on the button.
                                    clearButton.setNextFocusDownId(clearButton.getId());
                                    clearButton.setNextFocusUpId(clearButton.getId());
                                    notifyChanged();
                                }
                            }
                        }, false);
                        // The dialog closes right after the request is posted, not when the reply
                        // arrives.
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

    /**
     * Deletes one record by its code and, on success, reloads the whole list with no focus
     * request, so scroll and focus are not reset to the top.
     */
    public void deleteRecord(HistoryResVo data) {
        PlayHisDelRequest request = new PlayHisDelRequest();
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setUserId(ConstantCommon.userId);
        request.setRange(0);
        request.setCodes(new String[]{data.getCode()});
        HttpHelper.postData(getContext(), OkhttpsArg.play_del_res, "", request, new ResponseCallback(PlayHisDelResponse.class) {
            @Override
            public void onSuccess(Object data) {
                PlayHisDelResponse response = (PlayHisDelResponse) data;
                if (response.getCode() == 10000000) {
                    clearLists();
                    loadHistory(false);
                }
            }
        }, false);
    }

    /**
     * Used by the clear-all path. The caller supplies the type, range and callback, and show is
     * passed straight to HttpHelper.postData.
     */
    public void deleteHistory(int type, String userId, int range, ResponseCallback responseCallback, boolean show) {
        PlayHisDelRequest request = new PlayHisDelRequest();
        request.setProject(ConstantValue.project);
        request.setResType(type);
        request.setUserId(userId);
        request.setRange(range);
        HttpHelper.postData(getContext(), OkhttpsArg.play_del_res, "", request, responseCallback, show);
    }

    /**
     * pageNum goes into the request's cur field.
     */
    public void requestHistory(int type, String userId, int pageNum, int pageSize, ResponseCallback responseCallback, boolean show) {
        PlayHisResListRequest request = new PlayHisResListRequest();
        request.setProject(ConstantValue.project);
        request.setPageSize(pageSize);
        request.setCur(pageNum);
        request.setResType(type);
        request.setUserId(userId);
        HttpHelper.postData(getContext(), OkhttpsArg.reslist, "", request, responseCallback, show);
    }

    /**
     * Rough whole-day age of playTime: year difference times 365, plus month difference times 30,
     * plus day-of-month difference; time of day plays no part. Example: a play two months and
     * three days back in the same year gives 0*365 + 2*30 + 3 = 63. If the string fails to parse,
     * the error is printed and the result is 0, so the record lands in the today group.
     */
    public int daysSince(String playTime, String format) {
        int days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            days = (new Date().getYear() - simpleDateFormat.parse(playTime).getYear()) * 365 + (new Date().getMonth() - simpleDateFormat.parse(playTime).getMonth()) * 30 + (new Date().getDate() - simpleDateFormat.parse(playTime).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    private void notifyChanged() {
        // Changes made while paused are not reported.
        if (!visible) {
            return;
        }
        changeListener.onDataChanged();
    }

    /**
     * Empties all three lists and their index maps together, so no key points past the end of its
     * list.
     */
    public void clearLists() {
        todayList.clear();
        weekList.clear();
        longerList.clear();
        todayIndexMap.clear();
        weekIndexMap.clear();
        longerIndexMap.clear();
    }

    public void loadHistory(final boolean hasFocusRequest) {
        // Calling this marks the fragment visible again, so each load also turns change reports
        // back on.
        visible = true;
        todayGridView.setFocusScrollStrategy(1);
        weekGridView.setFocusScrollStrategy(1);
        longerGridView.setFocusScrollStrategy(1);
        if (hasFocusRequest) {
            scrollView.setScrollY(0);
            scrollTarget = 0;
        }
        requestHistory(1, ConstantCommon.userId, pageNum, pageSize, new ResponseCallback(HistoryListResponse.class) {
            @Override
            public void onSuccess(Object data) {
                HistoryListResponse response = (HistoryListResponse) data;
                // Success here is ConstantCode.code_success, whereas the delete callbacks compare
                // against 10000000.
                if (response.getCode() == ConstantCode.code_success) {
                    // The reply replaces what an earlier load filled in.
                    clearLists();
                    // An empty or missing page empties the grids, notifies the listener and returns,
                    // leaving the titles unchanged.
                    if (response == null || response.getPb() == null || response.getPb().getDataList() == null || response.getPb().getDataList().size() == 0) {
                        todayAdapter.update(todayList, todayIndexMap, false, false, false, false);
                        weekAdapter.update(weekList, weekIndexMap, false, false, false, false);
                        longerAdapter.update(longerList, longerIndexMap, false, false, false, false);
                        notifyChanged();
                        return;
                    }
                    List<HistoryResVo> resVos = response.getPb().getDataList();
                    for (int i = 0; i < resVos.size(); i++) {
                        HistoryResVo resVo = resVos.get(i);
                        String playTime = resVo.playTime;
                        // Under one day goes to today, one through seven to week, and anything
                        // larger to longer. Records keep the server's order within each group.
                        double days = daysSince(playTime, "yyyy-MM-dd HH:mm:ss");
                        if (days < 1) {
                            todayList.add(resVo);
                            todayIndexMap.put(todayList.size() - 1, i);
                        } else if (days >= 1 && days <= 7) {
                            weekList.add(resVo);
                            weekIndexMap.put(weekList.size() - 1, i);
                        } else {
                            longerList.add(resVo);
                            longerIndexMap.put(longerList.size() - 1, i);
                        }
                    }
                    // Caps the total shown at 100 by dropping from the end of the first group
                    // whose running total passes 100 and clearing the groups after it. Example:
                    // with 30 today, 80 week and 20 longer, today stays, week is cut from the end
                    // to 70 so the sum is 100, and longer is cleared.
                    if (todayList.size() > 100) {
                        while (todayList.size() > 100) {
                            // The key removed is the last position, matching the item removed
                            // next.
                            todayIndexMap.remove(todayList.size() - 1);
                            todayList.remove(todayList.size() - 1);
                        }
                        weekList.clear();
                        longerList.clear();
                    } else if (todayList.size() + weekList.size() > 100) {
                        while (todayList.size() + weekList.size() > 100) {
                            weekIndexMap.remove(weekList.size() - 1);
                            weekList.remove(weekList.size() - 1);
                        }
                        longerList.clear();
                    } else if (todayList.size() + weekList.size() + longerList.size() > 100) {
                        while (todayList.size() + weekList.size() + longerList.size() > 100) {
                            longerIndexMap.remove(longerList.size() - 1);
                            longerList.remove(longerList.size() - 1);
                        }
                    }
                    // The first non-empty group, in the order today, week, longer, asks for focus
                    // on its first item.
                    if (todayList.size() > 0) {
                        todayAdapter.requestFirstFocus(true);
                    } else if (weekList.size() > 0) {
                        weekAdapter.requestFirstFocus(true);
                    } else if (longerList.size() > 0) {
                        longerAdapter.requestFirstFocus(true);
                    }
                    // Four items per row: 5 records make ceil(5/4) = 2 rows, or 508 pixels at an
                    // itemHeight of 254. An empty group gets height 0.
                    todayGridView.getLayoutParams().height = itemHeight * (int) Math.ceil(todayList.size() / 4D);
                    weekGridView.getLayoutParams().height = itemHeight * (int) Math.ceil(weekList.size() / 4D);
                    longerGridView.getLayoutParams().height = itemHeight * (int) Math.ceil(longerList.size() / 4D);
                    // Down from the clear button goes to the first non-empty grid, or back to the
                    // button when all are empty.
                    clearButton.setNextFocusDownId(todayList.size() > 0 ? todayGridView.getId() : weekList.size() > 0 ? weekGridView.getId() : longerList.size() > 0 ? longerGridView.getId() : clearButton.getId());
                    // Each adapter is told which of the three groups hold records, along with the
                    // focus request flag.
                    todayAdapter.update(todayList, todayIndexMap, todayList.size() > 0, weekList.size() > 0, longerList.size() > 0, hasFocusRequest);
                    weekAdapter.update(weekList, weekIndexMap, todayList.size() > 0, weekList.size() > 0, longerList.size() > 0, hasFocusRequest);
                    longerAdapter.update(longerList, longerIndexMap, todayList.size() > 0, weekList.size() > 0, longerList.size() > 0, hasFocusRequest);
                    // Empty groups are made unfocusable and have their titles hidden, so focus
                    // skips them.
                    if (todayList.size() == 0) {
                        todayGridView.setFocusable(false);
                        todayTitleLayout.setVisibility(View.GONE);
                    } else {
                        todayTitleLayout.setVisibility(View.VISIBLE);
                    }
                    if (weekList.size() == 0) {
                        weekGridView.setFocusable(false);
                        weekTitleLayout.setVisibility(View.GONE);
                    } else {
                        weekTitleLayout.setVisibility(View.VISIBLE);
                    }
                    if (longerList.size() == 0) {
                        longerGridView.setFocusable(false);
                        longerTitleLayout.setVisibility(View.GONE);
                    } else {
                        longerTitleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement HistoryChangeListener; any other context makes this cast throw a
        // ClassCastException.
        changeListener = (HistoryChangeListener) context;
    }

    /**
     * Returns width then height in pixels from the default display's metrics; onCreateView uses
     * only the height.
     */
    public int[] getScreenSize(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    public interface HistoryChangeListener {
        public void onDataChanged();
    }

    /**
     * Pixels from the top of the scroll content to the row holding the item at index in the given
     * group (1 today, 2 week, 3 longer). It adds 250 to reach the first group, the full row
     * heights of each earlier group plus 100 for each earlier group that is non-empty, and the
     * rows above the item. Example for group 2 with 5 today items, index 6 and itemHeight 254: 250
     * + 2*254 + 1*254 + 100 = 1112. Any other group number returns 150.
     */
    private int getScrollOffset(int index, int groupInd) {
        int result = 150;
        if (groupInd == 1) {
            result = 150 + 100 + itemHeight * (index / 4);
        } else if (groupInd == 2) {
            result = 150 + 100 + itemHeight * (int) Math.ceil((todayList.size() * 1D) / 4D) + itemHeight * (index / 4);
            if (todayList.size() > 0) {
                result += 100;
            }
        } else if (groupInd == 3) {
            result = 150 + 100 + itemHeight * (int) Math.ceil((todayList.size() * 1D) / 4D) + itemHeight * (int) Math.ceil((weekList.size() * 1D) / 4D) + itemHeight * (index / 4);
            if (todayList.size() > 0) {
                result += 100;
            }
            if (weekList.size() > 0) {
                result += 100;
            }
        }
        return result;
    }
}
