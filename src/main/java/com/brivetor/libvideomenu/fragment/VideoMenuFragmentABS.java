/*
 * Base for menu-page fragments that fetch one page by its value string and pass a successful
 * response to the subclass's renderPage. The fragment arguments supply the page value and a zone
 * position, and the position picks the matching title-bar id. A load is tried both when the view
 * is created and whenever the visibility hint changes. It starts only once the fragment is
 * visible, has a non-empty value and holds no response yet.
 */
package com.brivetor.libvideomenu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.msg.res.page.PageResponse;
import app.net.ResponseCallback;
import app.util.Logger;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantCode;

import java.util.ArrayList;
import java.util.List;

/**----------------------------------------------------------------
 * <p> 描述  Fragment抽象类
 ------------------------------------------------------------------*/
public abstract class VideoMenuFragmentABS extends BaseFragment {

    private String logTag = "VideoMenuFragmentABS : ";

    /**
     * Title-bar view ids indexed by zone position: position 0 maps to title_bar1 and position 4 to
     * title_bar5, so a usable position runs from 0 to 4.
     */
    private List<Integer> titleBarIds = new ArrayList<Integer>(){{
        add(R.id.title_bar1); add(R.id.title_bar2); add(R.id.title_bar3);
        add(R.id.title_bar4); add(R.id.title_bar5);
    }};

    protected PageResponse pageResponse;
    protected String pageValue;
    protected int position; // 区域的位置
    protected boolean userVisible;
    protected boolean created;
    protected int selectedTitleBarId; // 区域的标题ID

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(logTag, "onCreateView: ");
        created = true;

        loadArguments(); // 加载参数
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Arguments are read only while nothing is loaded and no page value is set, so a view
        // recreated after onDestroyView keeps the fields it already holds.
        if(pageResponse == null && TextUtils.isEmpty(pageValue) && args != null) {
            pageValue = args.getString("value");
            // A missing position becomes -1, which loadTitleBarId skips, leaving
            // selectedTitleBarId at 0.
            position = args.getInt("position", -1);
            loadTitleBarId(position);
            loadPage(pageValue);
        }
    }

    private void loadTitleBarId(int position) {
        if(position < 0) return;
        selectedTitleBarId = titleBarIds.get(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        Logger.i(logTag, "setUserVisibleHint: " + userVisible);

        // The hint may arrive before or after onCreateView, so whichever of the two calls comes
        // second finds both the value and userVisible set.
        loadPage(pageValue);
    }

    protected void loadPage(String pageValue) {
        Logger.i(logTag, "initElementVoData: " + pageValue);
        if(userVisible && pageResponse == null && !TextUtils.isEmpty(pageValue)) {
            PageProcess process = new PageProcess(context);
            process.get(pageValue, new ResponseCallback<PageResponse>(PageResponse.class) {
                @Override
                public void onSuccess(PageResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(PageResponse response) {
                    // Two requests can be in flight if the hint turns visible twice before a
                    // reply. The shown subclass stores the response in renderPage, so a later
                    // reply is ignored.
                    if(response.getCode() == ConstantCode.code_success && pageResponse == null) {
                        renderPage(response);
                    }
                }
            }, false);
        }
    }

    protected abstract void renderPage(PageResponse response);

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.i(logTag, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.i(logTag, "cancelRequest: ");
    }
}
