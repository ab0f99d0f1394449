package app.history;

import android.content.Context;
import android.text.TextUtils;

import app.data.source.CategoryDataSource;
import app.data.source.HomePageDataSource;
import app.home.callback.HomeDataCallback;
import app.util.SpUtil;

import com.dr.iptv.msg.res.page.PageResponse;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.process.constant.ConstantCode;

/**
 * Loads one CMS page by its code and hands it to a HomeDataCallback: onFirstPageDataSuccess and
 * onSecondPageDataSuccess with the same response, or onDataFail(0, message). A successful page is
 * also kept in the preferences, so a later request that asks for the cached copy can show it
 * before the network answers.
 */
public class HomePresenter {
    private static final String CACHE_PREFIX = "home_page_";

    HomeDataCallback callback;
    boolean dataLoaded;
    boolean loading;

    private String pageCode;
    private final HomePageDataSource pageSource;
    private final CategoryDataSource categorySource;

    public HomePresenter() {
        this(null);
    }

    public HomePresenter(HomeDataCallback callback) {
        this(callback, new HomePageDataSource(), new CategoryDataSource());
    }

    public HomePresenter(HomeDataCallback callback, HomePageDataSource pageSource, CategoryDataSource categorySource) {
        this.callback = callback;
        this.pageSource = pageSource;
        this.categorySource = categorySource;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    /**
     * Requests the page set with setPageCode. With useCache a cached copy of the page, if any, is
     * delivered at once; the network result follows. A request made while one is loading is
     * dropped.
     */
    public void requestPageData(Context context, boolean useCache) {
        if (loading || TextUtils.isEmpty(pageCode)) {
            return;
        }
        if (useCache && callback != null) {
            PageResponse cached = readPageData(context);
            if (cached != null) {
                callback.onFirstPageDataSuccess(cached);
                callback.onSecondPageDataSuccess(cached);
            }
        }
        loading = true;
        pageSource.loadPageFrom(context, pageCode, new HomePageCallback(this, context));
    }

    /**
     * Loads the home page itself for the web index.
     */
    public void loadIndexData(Context context) {
        setPageCode(ConstantCommon.pageHome);
        requestPageData(context, false);
    }

    /**
     * Stops handing results to the callback, for a screen that is going away.
     */
    public void detach() {
        callback = null;
    }

    /**
     * Keeps a successful page under its code.
     */
    void savePageData(Context context, PageResponse response) {
        if (context == null || response == null || response.getCode() != ConstantCode.code_success
                || TextUtils.isEmpty(pageCode)) {
            return;
        }
        SpUtil.putString(context, CACHE_PREFIX + pageCode, new Gson().toJson(response));
    }

    private PageResponse readPageData(Context context) {
        String json = SpUtil.getString(context, CACHE_PREFIX + pageCode, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PageResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ends the running request so that the next requestPageData is sent.
     */
    void handleFailure(Context context) {
        loading = false;
    }
}
