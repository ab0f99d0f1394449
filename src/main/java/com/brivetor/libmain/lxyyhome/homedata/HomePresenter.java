/*
 * Loads the home screen's data, places each response into one shared HomeLayerCache range, then
 * hands the whole cache to the view. requestData starts up to ten independent requests (one
 * favorites list, six pages and three MV rankings), and their callbacks return through
 * onResListLoaded, onPageLoaded or onMvLoaded in whatever order they finish. The fixed ranges 0–5,
 * 6, 7–11, 12–18, 19, 20–28, 29–33, 34–42, 43–51 and 52–60 keep layers from overwriting each
 * other, and the view may be refreshed several times with a partly filled cache.
 */
package com.brivetor.libmain.lxyyhome.homedata;

import android.text.TextUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;

import java.lang.ref.WeakReference;

public class HomePresenter {

    HomeContracts.HomeDataSource dataSource;
    public HomeLayerCache layerCache;

    public static final String PAGE_LXYY_OTT34 = "lxyy_ott3.4";
    public static final String PAGE_QBJCRK = "azlexiang3.0_qbjcrk";
    public static final String PAGE_MFZQ = "lxyy_ott3.0_mfzq";//每周福利
    public static final String PAGE_XSYY_HOME_TZ = "ad_xsyy_home_tz";//首页推荐
    public static final String PAGE_LXYY_DT = "lxyy_dt";//电台

    public static final String RANK_CLSD = "clsd_rmtj";
    public static final String RANK_TLY = "tly_rmtj";
    public static final String RANK_SYLS = "syls_rmtj";

    // 精选专题
    public static final String PAGE_SPECIAL_SUBJECT = ConstantCommon.page_id_4_special_subject;
    protected String tag = HomePresenter.class.getSimpleName();
    /**
     * Held weakly, so this presenter and the request callbacks that hold it do not keep the view
     * reachable.
     */
    WeakReference<HomeContracts.ViewCallback> viewRef;

    public HomePresenter(HomeContracts.ViewCallback view, HomeContracts.HomeDataSource dataSource) {
        this.dataSource = dataSource;
        this.viewRef = new WeakReference<>(view);
        this.layerCache = new HomeLayerCache();
    }

    /**
     * The view is told only while it still exists and reports itself active; otherwise the cache
     * is still filled and a later notification delivers it.
     */
    private boolean isViewActive() {
        return viewRef != null && viewRef.get() != null && viewRef.get().isActive();
    }

    public void requestData() {
        // ResList Data
        dataSource.requestFavorite(1, 8, new ResListCallback(this));

        final String[] pageIds = new String[6];
        pageIds[0] = PAGE_LXYY_OTT34;
        pageIds[1] = PAGE_QBJCRK;
        pageIds[2] = PAGE_MFZQ;
        pageIds[3] = PAGE_XSYY_HOME_TZ;
        pageIds[4] = PAGE_LXYY_DT;
        pageIds[5] = PAGE_SPECIAL_SUBJECT;
        for (int i = 0; i < pageIds.length; i++) {
            // A null or empty id is skipped, so no request or callback is made for it.
            if (TextUtils.isEmpty(pageIds[i])) {
                continue;
            }
            // callback 持有HomePresenter
            final int tagI = i;
            // The whole array and index go to the callback only so its log lines can name the
            // page; dispatch uses the id inside the response.
            dataSource.requestPage(pageIds[i], new PageCallback(this, pageIds, tagI));
        }

        // 请求mv—tag、mv数据
        final String[] rankIds = new String[3];
        rankIds[0] = RANK_CLSD;
        rankIds[1] = RANK_TLY;
        rankIds[2] = RANK_SYLS;

        for (int i = 0; i < rankIds.length; i++) {
            if (TextUtils.isEmpty(rankIds[i])) {
                continue;
            }
            // callback 持有 HomePresenter
            dataSource.requestMvList(rankIds[i], 1, 8, new MvCallback(this));
        }
    }

    public void onResListLoaded(ResListResponse response) {
        // Kind 6 and range 20 to 28: one header slot plus eight item slots.
        layerCache.fillLayer6(response, 6, 20, 28);
        if (isViewActive()) {
            viewRef.get().onAction(layerCache);
        }
    }

    public void onPageLoaded(PageResponse response) {
        // 不做额外数据判空
        if (PAGE_LXYY_OTT34.equals(response.getPage().getPageId())) {
            layerCache.fillLayer1(response, 1, 0, 5);
        } else if (PAGE_QBJCRK.equals(response.getPage().getPageId())) {
            layerCache.fillLayer2(response, 2, 6, 6);
        } else if (PAGE_MFZQ.equals(response.getPage().getPageId())) {
            layerCache.fillLayer3(response, 3, 7, 11);
        } else if (PAGE_XSYY_HOME_TZ.equals(response.getPage().getPageId())) {
            layerCache.fillLayer4(response, 4, 12, 18);
        } else if (PAGE_LXYY_DT.equals(response.getPage().getPageId())) {
            layerCache.fillLayer5(response, 5, 19, 19);
        } else if (PAGE_SPECIAL_SUBJECT.equals(response.getPage().getPageId())) {
            layerCache.fillLayer7(response, 7, 29, 33);
        }
        // Runs even when no branch matched, so an unrecognized page id still triggers a refresh
        // with an unchanged cache.
        if (isViewActive()) {
            viewRef.get().onAction(layerCache);
        }
    }

    /**
     * The section arrives with the response from the data source, and its rank id picks the range;
     * a null for either returns without notifying the view.
     */
    public void onMvLoaded(MvListResponse response, HomeSectionInfo section) {
        if (response == null || section == null) {
            return;
        }

        // Each range is one header plus 8 items, matching the size of 8 requested.
        if (RANK_CLSD.equals(section.getRankId())) {
            layerCache.fillMvLayer(response, 8, 34, 42, section.getTitle(), section.getLayerName());
        } else if (RANK_TLY.equals(section.getRankId())) {
            layerCache.fillMvLayer(response, 9, 43, 51, section.getTitle(), section.getLayerName());
        } else if (RANK_SYLS.equals(section.getRankId())) {
            layerCache.fillMvLayer(response, 10, 52, 60, section.getTitle(), section.getLayerName());
        }

        if (isViewActive()) {
            viewRef.get().onAction(layerCache);
        }
    }
}
