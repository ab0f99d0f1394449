/*
 * Builds a trend page from four separately loaded page ids in one 12-span grid. onLazyLoad passes
 * all of tabIds to a TrendPresenter, and dispatchPageData routes each response by its id to fixed
 * adapter offsets. The last layout element of the second id can start a tag load, whose list
 * arrives in onMvListLoaded. A load error sets needsReload, which the next onResume turns into one
 * new load. onDestroyView disposes the presenter and clears the adapter, and onLazyLoad recreates
 * the presenter when it is missing.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.ChildAdapter;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.TrendPresenter;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;
import app.clickrecord.ClickRecords02;
import app.util.Logger;

import java.util.List;

public class TrendFragmentV2 extends ViewStubFragment implements PageCallback, ChildAdapter.OnItemActionListener {
    private final static String TAG = "TrendFragmentV2";
    // tab页面id
    public static String[] tabIds = new String[]{"lxyy_clsd", "clsd_rmtj", "clsd_lxhg", "azclsd_qbjcrk"};

    public static TrendFragmentV2 newInstance(String color) {
        Bundle args = new Bundle();
        args.putString("colorCode", color);
        TrendFragmentV2 fragment = new TrendFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;
    private ChildAdapter adapter;
    private SmoothVerticalScrollView scrollView;
    private TrendPresenter dataLoader;
    private boolean needsReload = false;
    private boolean hasLoaded = false;

    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        bindRecyclerListener(recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new SecondaryPageSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setRecyclerView(recyclerView);
        adapter.setListener(this);
    }
    private void initViews() {
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        recyclerView = (RecyclerView) getContentView();
    }


    @Override
    public void onError(String pageId, String errInfo) {
        // Only marks the page for reload; onResume performs the reload once and clears the flag.
        needsReload = true;
    }

    @Override
    public void onEmpty(String id, String info) {
        // Also called from dispatchPageData with a tag element's value and title. The id is stored
        // only when it is neither empty nor the literal text "null". A non-empty info string goes
        // to offset 11, and nothing happens before the adapter exists.
        if (adapter != null) {
            if (id != null && !id.equalsIgnoreCase("") && !id.equalsIgnoreCase("null")) {
                adapter.setEleValue(id);
            }
            if (!TextUtils.isEmpty(info)) {
                adapter.putItem(11, info);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created here; onLazyLoad creates it again after onDestroyView releases it.
        dataLoader = new TrendPresenter(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass tears the view down. It releases the presenter and clears the
        // adapter contents, which is why onLazyLoad must check for a null presenter.
        initLazy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before onLazyLoad, so each failure causes only one retry, and a new
        // error must set it again.
        if (needsReload) {
            needsReload = false;

            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // A page view is recorded every time the page becomes visible; the record store is
            // created on first use.
            if (recordStore == null) {
                recordStore = new ClickRecords02();
            }
            ClickRecordBean bean = recordStore.recordClsd();
            recordPage(bean.getId(), bean.getName());
        }
    }

    @Override
    public void onDelayedShow() {
        if (HomeActivity_lxyy.tabFocused) {
            return;
        }

        setFirstFocus(false);
    }

    @Override
    public void onLazyLoad() {
        // The presenter may have been released by initLazy, so it is recreated before all tab ids
        // are requested.
        if (dataLoader == null) {
            dataLoader = new TrendPresenter(this);
        }
        dataLoader.loadPages(activity, tabIds);
    }

    public void initLazy() {
        if (dataLoader != null) {
            dataLoader.dispose();
            dataLoader = null;
        }
        if (adapter != null) {
            adapter.clear(getContext());
        }
    }

    public void createAdapter() {
        adapter = new ChildAdapter(context, this);
    }


    public static TrendFragmentV2 newInstanceWithType(String type, int parties) {
        Bundle args = new Bundle();
        args.putString("value", type);
        args.putInt("type", parties);
        TrendFragmentV2 fragment = new TrendFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {
        createAdapter();
        initViews();
        initRecyclerView();
    }

    @Override
    public void onItemClicked(View v, int position) {
        // Any item click sends the page back to the top and refocuses the first item.
        setFirstFocus(true);
    }

    @Override
    public void onItemFocused(View v, int position) {

    }

    @Override
    public void onTextLoaded(String dataType, String errInfo) {

    }

    public void setFirstFocus(boolean scroll) {
        Logger.info(TAG, "setFirstFocus: ");
        // Needs the fragment to be resumed and both views to exist. Focus is given only when
        // adapter position 0 is currently bound.
        if (!resumed || recyclerView == null || scrollView == null) {
            return;
        }
        if (scroll) {
            scrollView.fullScroll(View.FOCUS_UP);
        }


        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            if (viewHolder.itemView != null) {
                viewHolder.itemView.requestFocus();
            }
        }
    }

    private ClickRecords02 recordStore;
    @Override
    public void onPageLoaded(String pageId, PageResponse response) {
        dispatchPageData(response, pageId);
    }

    /**
     * Routes the response by which entry of tabIds it matches, ignoring case. Index 0 puts every
     * layout element at offset 0. Index 2 puts the first element's image text at 20 and the rest
     * at 21. Index 1 handles a trailing tag element and places extra elements at 6 and 7. Index 3
     * passes at most six page elements to setElements. Any other id is ignored.
     */
    private void dispatchPageData(PageResponse response, String pageId) {
        if (pageId == null || response == null) {
            return;
        }
        PageVo page = response.getPage();
        if (page != null) {
            List<ElementVo> layrecs = page.getLayrecs();
            if (pageId.equalsIgnoreCase(tabIds[0])) {
                if (layrecs != null && layrecs.size() > 0) {
                    adapter.putItems(0, layrecs);
                }
            } else if (pageId.equalsIgnoreCase(tabIds[2])) {
                if (layrecs != null && layrecs.size() > 0) {
                    adapter.putItem(20, layrecs.get(0).getImgDesA());
                    // With a single element, subList(1, 1) is empty, so only the text at 20 has
                    // content.
                    adapter.putItems(21, layrecs.subList(1, layrecs.size()));
                }
            } else if (pageId.equalsIgnoreCase(tabIds[1])) {
                if (layrecs != null && layrecs.size() > 0) {
                    int listLastIndex = layrecs.size() - 1;
                    // Only a last element whose type is tag, in any letter case, is used. Its
                    // image text becomes the title at offset 11 through onEmpty and its value
                    // becomes the tag code. loadTag then fetches the list that onMvListLoaded
                    // places at offset 12.
                    if (layrecs.get(listLastIndex).getEleType().equalsIgnoreCase("tag")) {
                        String tagStr = layrecs.get(listLastIndex).getImgDesA();
                        String tagCode = layrecs.get(listLastIndex).getEleValue();

                        onEmpty(tagCode, tagStr);

                        dataLoader.loadTag(activity, tagCode);
                    }
                }
                List<ElementVo> extrecs = page.getExtrecs();
                if (extrecs != null && extrecs.size() > 0) {
                    // 星光璀璨 标题
                    adapter.putItem(6, "星光璀璨|知名火爆艺人");
                    adapter.putItems(7, extrecs);
                }
            } else if (pageId.equalsIgnoreCase(tabIds[3])) {
                List<ElementVo> pagerecs = page.getPagerecs();
                if (pagerecs != null) {
                    // Seven page elements, for example, are cut to the first six.
                    adapter.setElements(pagerecs.size() > 6 ? pagerecs.subList(0, 6) : pagerecs);
                }
            }
        }
    }

    @Override
    public void onMvListLoaded(String pageId, MvListResponse mvListResponse) {
        if (mvListResponse == null) {
            return;
        }
        List<ResVo> resList = mvListResponse.getPb().getDataList();
        if (resList != null && resList.size() > 0) {
            // The whole list goes in at offset 12, with no cap on its length.
            adapter.putItems(12, resList);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }


    /**
     * Pixel height of the height_400 dimension. Zero means not yet read, so the first back key
     * reads and caches it.
     */
    int scrollThreshold;
    // 页面已下滑时按返回键，回到顶部并聚焦第一项
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // The back key is consumed only when the page is visible, scrolled past scrollThreshold,
        // and focus is on a direct grid child or one of the three named frames. In every other
        // case the event goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && getUserVisibleHint() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (scrollThreshold == 0) {
                scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
            }
            if (scrollView.getScrollY() > scrollThreshold) {
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    if (focusView.getParent() instanceof RecyclerView ||
                            focusView.getId() == R.id.fl_ranking ||
                            focusView.getId() == R.id.fl_radio ||
                            focusView.getId() == R.id.fl_group_chat) {
                        setFirstFocus(true);
                        return true;
                    }
                }
            }
        }
        return super.onPreKeyEvent(event);
    }
}
