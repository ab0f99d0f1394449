/*
 * Deprecated home tab that fills one vertical grid from several server page configurations.
 * initView finds the grid, and loadPages builds the adapters first and then fires four independent
 * page requests. Their callbacks can arrive in any order, and each fills its own part of
 * HomeFourAdapter: the top list, row 2, row 4 with a fixed title, and row 3. Row 3 is filled by a
 * tag request chained after the background page. Focus callbacks track whether the focused item is
 * in the last row, so that the right key can be consumed there.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import app.net.ResponseCallback;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.R;
import com.brivetor.libmain.listener.OnItemFocusListener;
import com.brivetor.libmain.lxyyhome.adapter.HomeFourAdapter;
import com.brivetor.libmain.lxyyhome.menu.MenuAdapter;
import com.brivetor.libmain.lxyyhome.fragment_first.view.BaseHomeFragment;
import com.brivetor.process.ListProcess;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

@Deprecated
public class HomeFourFragment extends BaseHomeFragment implements OnItemFocusListener {

    private PrisazoVerticalGridView gridView;
    private PageProcess pageProcess;
    private ListProcess listProcess;

    private HomeFourAdapter adapter;
    private MenuAdapter menuAdapter;

    /**
     * Set by onItemFocused; while it is true, onKeyDown consumes DPAD_RIGHT.
     */
    private boolean lastRow;

    public static HomeFourFragment newInstance(String colorCode) {
        Bundle args = new Bundle();
        args.putString("colorCode", colorCode);
        HomeFourFragment fragment = new HomeFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_four;
    }

    @Override
    public void initView(View rootView) {

        gridView = (PrisazoVerticalGridView) rootView.findViewById(R.id.recycler_view);
        loadPages();
    }

    private void loadPages() {
        // Must run before the requests, so that adapter and menuAdapter exist when any callback
        // fires.
        setupAdapter();
        loadTopList("lxyy_syls3.0");
        loadRecommend("azlexiang3.0_sylslb");
        loadBackground("syls_rmtj");
        loadBanner("syls_cpj");
    }

    private void loadBanner(String bannerPage) {
        // All four loaders share one PageProcess, created by whichever of them runs first.
        if (pageProcess == null)
            pageProcess = new PageProcess(context);
        pageProcess.get(bannerPage, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((PageResponse) object);
            }

            public void handleResponse(PageResponse res) {
                List<ElementVo> elementVos = res.getPage().getLayrecs();
                // Row 4's menu title is fixed text, not taken from the response.
                menuAdapter.setTitle("不知道为什么", 4);
                adapter.setRowData(elementVos, 4);
            }
        }, false);
    }

    private void loadRecommend(String recPage) {
        if (pageProcess == null)
            pageProcess = new PageProcess(context);
        pageProcess.get(recPage, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((PageResponse) object);
            }

            public void handleResponse(PageResponse res) {
                List<ElementVo> elementVos = res.getPage().getLayrecs();
                adapter.setRowData(elementVos, 2);
            }
        }, false);
    }

    private void loadTopList(String topPage) {
        if (pageProcess == null)
            pageProcess = new PageProcess(context);
        pageProcess.get(topPage, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((PageResponse) object);
            }

            public void handleResponse(PageResponse res) {
                List<ElementVo> elementVos = res.getPage().getLayrecs();
                adapter.setTopData(elementVos);
            }
        }, false);
    }

    private void loadBackground(String backgroundPage) {
        if (pageProcess == null)
            pageProcess = new PageProcess(context);
        pageProcess.get(backgroundPage, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((PageResponse) object);
            }

            public void handleResponse(PageResponse res) {
                List<ElementVo> elementVos = res.getPage().getLayrecs();
                // Only the first element is used: its eleValue becomes the tag to query and its
                // imgDesA the row title, so row 3 depends on a second request made from this
                // callback.
                ElementVo vo = elementVos.get(0);
                loadTagList(vo.getEleValue(), vo.getImgDesA());
            }
        }, false);
    }

    private void loadTagList(final String tag, final String tagAlias) {
        if (listProcess == null)
            listProcess = new ListProcess(getContext());
        // Passes 1 and 8 with the music type. On success, the alias and tag are stored in
        // menuAdapter for row 3 and the returned resources become row 3's data.
        listProcess.getTagResList(tag, 1, 8, ConstantArg.getInstant().get_tag_list(""), ConstantCommon.musicType,
                new ResponseCallback(ResListResponse.class) {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((ResListResponse) object);
                    }

                    public void handleResponse(ResListResponse res) {
                        List<ResVo> resVos = res.getPb().getDataList();
                        menuAdapter.setTitle(tagAlias, 3);
                        menuAdapter.setTag(3, tag);
                        adapter.setRowData(resVos, 3);
                    }
                }, false);
    }

    private void setupAdapter() {
        adapter = new HomeFourAdapter(getContext());
        menuAdapter = new MenuAdapter();
        menuAdapter.setBaseCommon(app.baseCommon);
        adapter.setMenuAdapter(menuAdapter);
        gridView.setAdapter(adapter);
        adapter.setOnItemFocusListener(this);
        RecyclerView.LayoutManager layoutManager = gridView.getLayoutManager();
        // setFocusOutAllowed is applied only when the grid uses PrisazoGridLayoutManager.
        if (layoutManager instanceof PrisazoGridLayoutManager){
            ((PrisazoGridLayoutManager) layoutManager).setFocusOutAllowed(true, false);
        }
    }

    @Override
    public void onRefresh() {

    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 12, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back scrolls the grid to the first position and is consumed, so it never reaches the
        // base class from this fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            gridView.scrollToPosition(0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && lastRow){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemFocused(boolean focused, int row, int id) {
        // Only focus gains update lastRow; a focus loss leaves the previous value. Rows count from
        // 0, so row == count - 1 is the last, and when the row type is 2 the second-to-last also
        // counts. For example, a count of 5 marks row 4, and also row 3 when the type is 2.
        if (focused) {
            int count = menuAdapter.getCount(id);
            int r = menuAdapter.getRowType(id);
            if (row == count - 1 || (r == 2 && row == count - 2)) {
                lastRow = true;
            } else {
                lastRow = false;
            }
        }
    }
}
