/*
 * Caches pages of resources for one play source, named by playType and playValue, and maps a
 * global play index to a page number and an in-page position. requestByType is the entry point: it
 * resets the cache when the source changes, sets the position when playing, then either answers
 * from a cached page or calls dispatchLoad, which picks a load method by type. Each load method
 * cancels pending requests under its tag and sends a callback carrying goPlay, index and page.
 * Replies are stored through putPage, which also updates totals, hasNext and minStart, and end in
 * the abstract onDataLoaded or onDataFailed.
 */
package com.brivetor.library_player.loader;

import android.content.Context;
import android.text.TextUtils;

import app.net.HttpHelper;
import app.util.DateUtil;

import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.process.AlbumProcess;
import com.brivetor.process.ListProcess;
import com.brivetor.process.MediaPlayerProcess;
import com.brivetor.process.ResProcess;
import com.brivetor.process.SearchProcess;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 分页数据加载器
 */
public abstract class PageLoader {
    /**
     * The process objects are created by the load methods on first use and reused for later
     * requests.
     */
    private MediaPlayerProcess mediaPlayerProcess;
    private ListProcess listProcess;
    private UserStoreProcess userStoreProcess;
    private ResProcess resProcess;
    private AlbumProcess albumProcess;
    private SearchProcess searchProcess;
    /**
     * Log tag, taken from the runtime subclass's simple name.
     */
    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected String contentId;
    protected String project;

    /**
     * 当前页码号
     */
    protected int currentPage = 1;
    /**
     * 总页数
     */
    protected int totalPage = 0;
    /**
     * 总数量
     */
    public int totalCount = 0;

    /**
     * 计费标识
     */
    protected int freeFlag = 0;
    /**
     * 每页步长，默认1
     */
    protected int pageStep = 1;

    /**
     * 播放模式：1 列表播放，2 随机播放，3 单曲
     */
    protected int playMode = 1;

    //--------------------------------------------------
    // 播控专用
    protected int globalIndex;

    //--------------------------------------------------
    // 数据
    protected String playType;
    /**
     * Together with playType this names the current source; requestByType clears the cache when a
     * new non-empty type or value differs from the stored one.
     */
    protected String playValue;
    //--------------------------------------------------
    // 缓存
    protected Map<Integer/*页码*/, PageBean<ResVo>> pageMap = new HashMap<>();

    //--------------------------------------------------
    // 默认类型标识
    private String[] mediaTypes = {
            "01",
            "02",
            "03",
            "06",
            "07",
    };
    /**
     * Zero-based position within currentPage. applyPosition sets it and getCurrentRes reads it.
     */
    protected int indexInPage; // todo 播控专用
    /**
     * Incremented by every goPlay request, and passed as the index argument of each load that
     * dispatchLoad starts.
     */
    protected int playCount = 0; // 由播控触发指定
    /**
     * When true, getRelativeIndex skips the minStart offset.
     */
    private boolean enabled;
    /**
     * Set by updateHasNext from the page stored most recently.
     */
    private boolean hasNext;
    /**
     * Page size used for index mapping. It must be non-zero, because toPageNumber and locateIndex
     * divide by it.
     */
    private int perPage;

    public PageLoader(Context context, String contentId, int resultPerPage) {
        this.context = context;
        this.contentId = contentId;
        project = ConstantValue.project;
        perPage = resultPerPage;
        pageMap.clear();
    }

    /**
     * 定位索引所在页中位置
     * @return int[0]-总位置，int[1]-页码，int[2]-页中位置
     */
    public int[] locateIndex(int index) {
        // Pages are 1-based and in-page positions are 0-based; with perPage 20, index 45 gives
        // {45, 3, 5}.
        return new int[]{
                index,
                toPageNumber(index),
                index % perPage,
        };
    }

    /**
     * Sets all three position fields together, so getCurrentRes reads the item that index names.
     */
    protected void applyPosition(int index) {
        int[] location = locateIndex(index);
        globalIndex = location[0];
        currentPage = location[1];
        indexInPage = location[2];
    }

    public int toPageNumber(int index) {
        // With perPage 20, indexes 0 to 19 map to page 1 and index 20 maps to page 2.
        return (index / perPage + 1);
    }

    public String[] getMediaTypes() {
        return mediaTypes;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * @param pageStep 每页间隔值
     */
    public void setPageStep(int pageStep) {
        this.pageStep = pageStep;
    }

    /**
     * When not enabled and a page has been stored, the index becomes relative to the smallest
     * cached start; for example, minStart 40 and globalIndex 45 give 5.
     */
    public int getRelativeIndex() {
        if (isEnabled()) {
            return globalIndex;
        }
        return minStart == -1 ? globalIndex : globalIndex - minStart;
    }

    /**
     * Smallest start among the pages stored since the last reset, or -1 when none has been stored.
     */
    private int minStart = -1;

    public int getPerPage() {
        return perPage;
    }

    public int getPageStep() {
        return pageStep;
    }

    public int getMinStart() {
        return minStart;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlayValue() {
        return playValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasNextPage() {
        return hasNext;
    }

    public boolean isPageOneMissing() {
        // Checks only for a cache entry under key 1; an entry stored as null also counts as
        // missing.
        PageBean<ResVo> pageBean = pageMap.get(1);
        return (pageBean == null);
    }

    /**
     * 加载指定ID的歌手的资源列表
     *
     * @param goPlay   是否启动播放
     * @param id       歌手ID
     * @param cur      当前页码
     * @param pageSize 每页个数
     */
    public void loadArtistList(final boolean goPlay, String id, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().artist_reslist(""));
        if (resProcess == null) {
            resProcess = new ResProcess(context);
        }
        resProcess.getArtistResList(id, pageStep, contentId, cur, pageSize,
                new ListLoadCallback(this, ResListResponse.class, goPlay, index, cur));
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public Map<Integer, PageBean<ResVo>> getPageMap() {
        return pageMap;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getHistoryProgress() {
        int progress = 0;
        // Only the history list with value "history" reports progress. The stored getProcess()
        // value is multiplied by 1000, so 30 becomes 30000; every other case returns 0.
        if (!TextUtils.isEmpty(playType) && !TextUtils.isEmpty(playValue)) {
            // 若为播放记录列表，则返回当前对象进度
            if (ResTypeKeys.HISTORY_TYPE.equals(playType) && "history".equals(playValue)) {
                final ResVo resVo = getCurrentRes();
                if (resVo != null) {
                    progress = resVo.getProcess() * 1000;
                }
            }
        }
        return progress;
    }

    public void playByType(String type, String value, int index) {
        // cur 0 is only a placeholder, because requestByType replaces it with the page that holds
        // index.
        requestByType(true, type, value, 0, index);
    }

    public void loadByType(String type, String value, int cur) {
        // index 0 is unused because goPlay is false; a negative cur returns without loading
        // anything.
        requestByType(false, type, value, cur, 0);
    }

    protected void updateHasNext(PageBean<ResVo> pageBean) {
        // More pages remain while the stored page number differs from the total: cur 2 of 5 gives
        // true, and cur 5 of 5 gives false.
        hasNext = pageBean.getCur() != pageBean.getTotalPage();
    }

    protected PageBean<ResVo> findPage(int page) {
        return pageMap.get(page);
    }

    /**
     * 按类别加载列表（播放或加载）
     *
     * @param goPlay 决定是否加载完立即触发播放
     * @param type
     * @param value
     * @param cur    指定页码，小于0时不加载
     * @param index  启始播放索引
     */
    public void requestByType(boolean goPlay, String type, String value, int cur, int index) {
        Logger.info(tag, "reqDataByType: isGoPlay = "
                + goPlay + ", type = " + type + ", value = " + value + ", cur = " + cur + ", position = " + index);
        // Records the request and its time for analytics before any loader state changes.
        Analytics.getInstance().getPlayRecord().requestInfo = "type = " + type + " value = " + value;
        final Date current = Calendar.getInstance().getTime();
        Analytics.getInstance().getPlayRecord().requestTime = DateUtil.formatDateWith(current, DateUtil.TIME_FORMAT.get());
        // 播放类型值不相同时，重置所有数据
        if (!TextUtils.isEmpty(playType)
                && !TextUtils.isEmpty(playValue)
                && ((!TextUtils.isEmpty(type) && !playType.equals(type))
                || (!TextUtils.isEmpty(value) && !playValue.equals(value)))) {
            reset();
        }
        if (goPlay) {
            // With goPlay the cur argument is ignored and both position and page come from index;
            // for example, perPage 20 and index 45 give page 3.
            playCount++;
            applyPosition(index);
            cur = toPageNumber(index);
        }
        if (!TextUtils.isEmpty(type)) {
            playType = type;
        }
        if (!TextUtils.isEmpty(value)) {
            playValue = value;
        }

        // Nothing happens until both type and value are known.
        if (!TextUtils.isEmpty(playType) && !TextUtils.isEmpty(playValue)) {
            if (cur < 0) return;
            getPageData(cur);
            // A cached page is answered at once, with playCount as the page argument, and no
            // request is sent.
            final PageBean<ResVo> pb = pageMap.get(cur);
            if (pb != null) {
                onDataLoaded(goPlay, pb, playCount);
            } else {
                dispatchLoad(goPlay, playType, playValue, cur);
            }
        }
    }

    /**
     * 加载指定页码的播放记录
     *
     * @param goPlay 直接播放
     * @param cur    从第几页加载
     */
    public void loadPlayHistory(final boolean goPlay, int cur, int pageSize, final int index) {
        // 取消相关请求
        HttpHelper.cancelByTag(ConstantArg.getInstant().reslist(""));
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }
        userStoreProcess.getUserPlayHisResList(pageStep, contentId, cur, pageSize,
                new ListFetchCallback(this, ResListResponse.class, goPlay, index, cur), false);
    }

    public PageBean<ResVo> getPageData(int cur) {
        // Returns null when that page has not been cached.
        return pageMap.get(cur);
    }

    public PageBean<ResVo> getCurrentPageBean() {
        return getPageData(currentPage);
    }

    public int getFreeFlag3() {
        return freeFlag;
    }

    /**
     * @param pb 重置所有数据后放入的页
     */
    public void refreshPage(PageBean<ResVo> pb) {
        // The cache is emptied first, so pb becomes the only page, stored under its own cur. pb
        // must not be null.
        reset();
        putPage(pb.getCur(), pb);
    }

    /**
     * @return 0 为默认值
     */
    public int getNextPosition(int offset) { // todo offset 为播控专用
        // In list mode, offset 1 steps back and offset 2 steps forward, wrapping at both ends:
        // with 10 items, stepping back from 0 gives 9 and stepping forward from 9 gives 0. Other
        // offsets keep the index. Random mode picks a different index when there is more than one
        // item, single mode returns the current index, and an empty list gives 0.
        int index = globalIndex;
        if (getTotalCount() <= 0) {
            return 0;
        }
        if (playMode == 1) {
            if (offset == 1) { // 前一首
                index = index - 1;
                if (index < 0) {
                    index = getTotalCount() - 1;
                }
            } else if (offset == 2) {
                index = index + 1;
                if (index > getTotalCount() - 1) {
                    index = 0;
                }
            }

        } else if (playMode == 2 && getTotalCount() > 1) {
            index = randomOther(index, getTotalCount());
        }
        return index;
    }

    /**
     * Draws again, by recursion, until the result differs from self. Callers must pass max above 1
     * when self lies in 0..max-1, as getNextPosition does.
     */
    public static int randomOther(int self, int max) {
        Random rand = new Random();
        int r = rand.nextInt(max);
        return ((self != r) ? r : randomOther(self, max));
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Sums list sizes over all cached pages; each cached page and its list must be non-null.
     */
    public int countAllItems() {
        int total = 0;
        for (int key : pageMap.keySet()) {
            final PageBean<ResVo> pb = pageMap.get(key);
            total += pb.getDataList().size();
        }
        return total;
    }

    /**
     * 以实际数量填充必要的分页数据
     */
    public PageBean<ResVo> normalizePage(PageBean<ResVo> pb) {
        // A null pb is replaced by a new PageBean, and a null list counts as zero items.
        if (pb == null) {
            pb = new PageBean<>();
        }
        final List<ResVo> items = pb.getDataList();
        int total = (items != null) ? items.size() : 0;
        // Rewrites the page as a single page holding all its items: every page number is 1, start
        // is 0, the total count equals the list size, and the page size is perPage.
        pb.setStart(0);
        pb.setPre(1);
        pb.setNext(1);
        pb.setLast(1);
        pb.setTotalCount(total);
        pb.setPageSize(getPerPage());
        pb.setTotalPage(1);

        pb.setCur(1);
        pb.setFirst(1);
        return pb;
    }

    /**
     * Clears positions, totals and cached pages. Type, value and playCount are kept.
     */
    public void reset() {
        currentPage = 1;
        indexInPage = 0;
        globalIndex = 0;

        totalPage = 0;
        totalCount = 0;
        freeFlag = 0;
        pageMap.clear();
        // Setting -1 lets the next putPage take minStart from its own page.
        minStart = -1;
    }

    public void setPlayValue(String value) {
        this.playValue = value;
    }

    /**
     * 分发加载任务
     *
     * @param goPlay 是否加载完立即触发播放
     * @param type   类型
     * @param value  类型对应的值
     * @param cur    当前行为所在页
     */
    public void dispatchLoad(boolean goPlay, String type, String value, int cur) {
        // An empty type or value does nothing. Each branch passes playCount as the playback index,
        // and an unknown type reports the current cached page, possibly null, as failed.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            if (ResTypeKeys.HISTORY_TYPE.equals(type)) {
                loadPlayHistory(goPlay, cur, perPage, playCount);
            } else if (ResTypeKeys.COLLECT_TYPE.equals(type)) {
                loadStoreList(goPlay, cur, perPage, playCount);
            } else if (ResTypeKeys.RES_MENU_TYPE.equals(type)) {
                loadResList(goPlay, value, cur, perPage, playCount);
            } else if (ResTypeKeys.RES_TYPE.equals(type)) {
                loadResInfo(goPlay, value, cur, playCount);
            } else if (ResTypeKeys.SEARCH_TYPE.equals(type)) {
                loadSearchList(goPlay, value, cur, perPage, playCount);
            } else if (ResTypeKeys.MEDIA_TYPE.equals(type)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric value.
                int cutValue = Integer.parseInt(value);
                loadMediaList(goPlay, cutValue, cur, perPage, playCount);
            } else if (ResTypeKeys.ART_TYPE.equals(type)) {
                loadArtistList(goPlay, value, cur, perPage, playCount);
            } else if (ResTypeKeys.ALBUM_TYPE.equals(type)) {
                loadAlbumList(goPlay, value, cur, perPage, playCount);
            } else if (ResTypeKeys.RECOMMEND_TYPE.equals(type)) {
                // The recommend type has no built-in request here.
                onRequestStarted(goPlay, type, value, cur, perPage, playCount);
            } else if (ResTypeKeys.TAG_TYPE.equals(type)) {
                final String[] array = mediaTypes;
                // Uses the array from the last setMediaTypes call, or the five defaults if it was
                // never called.
                loadTagList(goPlay, value, cur, perPage, array, playCount);
            } else {
                final PageBean<ResVo> fail = getCurrentPageBean();
                onDataFailed(goPlay, fail, playCount);
            }
        }
    }

    /**
     * 加载指定页码的收藏媒资数据
     *
     * @param cur 从第几页加载
     */
    public void loadStoreList(final boolean goPlay, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().store_get_reslist(""));
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }
        userStoreProcess.getUserStoreResList(pageStep, contentId, cur, pageSize,
                new ListRefreshCallback(this, ResListResponse.class, goPlay, index, cur), false);
    }

    public void loadMediaList(boolean goPlay, int mediaType, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().get_reslist(""));
        if (mediaPlayerProcess == null) {
            mediaPlayerProcess = new MediaPlayerProcess(context);
        }
        mediaPlayerProcess.getMediaResList(mediaType, contentId, cur, pageSize,
                new MediaResCallback(this, ResListResponse.class, goPlay, index, cur), false);
    }

    /**
     * 加载指定菜单的资源列表
     *
     * @param goPlay   是否启动播放
     * @param menuId   菜单ID
     * @param cur      当前页码
     * @param pageSize 每页个数
     */
    public void loadResList(boolean goPlay, String menuId, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().menu_detail(""));
        if (listProcess == null) {
            listProcess = new ListProcess(context);
        }
        // The page number and the index go into the callback in swapped order, cur into index and
        // index into page, and ListResCallback reads them that way.
        listProcess.getResList(menuId, contentId, cur, pageSize,
                new ListResCallback(this, ListResponse.class, goPlay, cur, index), false);
    }

    /**
     * 加载指定ID的专辑的资源列表
     *
     * @param goPlay   是否启动播放
     * @param albumId  专辑ID
     * @param cur      当前页码
     * @param pageSize 每页个数
     */
    public void loadAlbumList(final boolean goPlay, String albumId, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().album_res_list(""));
        if (albumProcess == null) {
            // Unlike the other process classes, AlbumProcess is built without the context.
            albumProcess = new AlbumProcess();
        }

        albumProcess.getAlbumResList(albumId, contentId, project, cur, pageSize,
                new AlbumResCallback(this, AlbumResListResponse.class, goPlay, index, cur));
    }

    /**
     * 专辑 转换 资源列表
     */
    protected void onAlbumResponse(boolean goPlay, AlbumResListResponse getChitChat, int index) {
        ResListResponse res = ResponseConverter.albumToResListResponse(getChitChat);
        // freeFlag is taken from the album before the converted list is handled, so it is already
        // set when onDataLoaded runs.
        freeFlag = getChitChat.getAlbum().getFreeFlag();
        onResListResponse(goPlay, res, index);
    }

    /**
     * 加载指定媒资ID的信息
     *
     * @param goPlay 直接播放
     * @param resId  媒资ID
     */
    public void loadResInfo(boolean goPlay, String resId, int cur, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().get_info(""));
        if (resProcess == null) {
            resProcess = new ResProcess(context);
        }
        resProcess.getResInfo(resId, pageStep, contentId,
                new ResInfoCallback(this, ResInfoResponse.class, goPlay, index, cur));
    }


    /**
     * 单个媒资 转换 资源列表
     */
    protected void onResInfoResponse(boolean goPlay, ResInfoResponse resp, int index) {
        // A successful reply is wrapped through normalizePage as a one-item page 1, which replaces
        // any cached page 1 while other pages stay. A missing resource fails with null, and an
        // error code fails with the cached page 1.
        if (resp.getCode() == ConstantCode.code_success) {
            final ResVo resVo = resp.getRes();
            if (resVo == null) {
                onDataFailed(goPlay, null, index);
                return;
            }
            PageBean<ResVo> pb = new PageBean<>();
            List<ResVo> items = new ArrayList<>();
            items.add(resVo);
            pb.setDataList(items);
            pb = normalizePage(pb);
            putPage(1, pb);
            onDataLoaded(goPlay, pb, index);
        } else {
            final PageBean<ResVo> fail = getPageData(1);
            onDataFailed(goPlay, fail, index);
        }
    }

    public void loadTagList(boolean goPlay, String value, int cur, int pageSize, final String[] mediaTypes, int index) {
        String action = ConstantArg.getInstant().get_tag_list("");
        HttpHelper.cancelByTag(action);
        if (listProcess == null) {
            listProcess = new ListProcess(context);
        }
        listProcess.getTagResList(value, cur, pageSize, action, mediaTypes,
                new TagResCallback(this, ResListResponse.class, goPlay, index, cur), false);
    }

    ////////////////////////////////////////////////////////////

    /**
     * 资源列表 加载回调
     */
    protected void onResListResponse(boolean goPlay, ResListResponse resp, int page) {
        // A null reply, an error code or an empty list all fail with null data; otherwise the page
        // is stored under the server's own cur. The page argument, which the callbacks fill with
        // the playback index, is passed through unchanged.
        if (resp != null && resp.getCode() == ConstantCode.code_success) {
            if (resp.getPb() == null
                    || resp.getPb().getDataList() == null
                    || resp.getPb().getDataList().size() == 0) {
                onDataFailed(goPlay, null, page);
                return;
            }
            putPage(resp.getPb().getCur(), resp.getPb());
            PageBean<ResVo> data = resp.getPb();
            onDataLoaded(goPlay, data, page);
        } else {
            onDataFailed(goPlay, null, page);
        }
    }

    public void setMediaTypes(String[] mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    /**
     * A null pb is stored but leaves minStart and the totals alone. Otherwise minStart keeps the
     * smallest start seen, and totalCount, totalPage and hasNext come from this page, so the page
     * stored last wins.
     */
    public void putPage(int index, PageBean<ResVo> pb) {
        if (pb != null) {
            int start = pb.getStart();
            if (minStart == -1) {
                minStart = start;
            } else if (start < minStart) {
                minStart = start;
            }
        }
        pageMap.put(index, pb);
        // 构建分页信息
        final PageBean<ResVo> data = getPageData(index);
        if (data != null) {
            totalCount = pb.getTotalCount();
            totalPage = pb.getTotalPage();
            updateHasNext(pb);
        }
    }

    /**
     * Subclasses receive the last argument exactly as each caller passes it, which is often
     * playCount or the playback index rather than a page number.
     */
    public abstract void onDataFailed(boolean goPlay, PageBean<ResVo> data, int page);

    public abstract void onDataLoaded(boolean goPlay, PageBean<ResVo> data, int page);

    /**
     * Both paths report playCount rather than any value from the callback. The converted page is
     * stored under the server's cur and read back from the cache before onDataLoaded runs.
     */
    protected void onListResponse(boolean goPlay, ListResponse resp) {
        if (resp.getCode() == ConstantCode.code_success) {
            if (resp.getPb() == null
                    || resp.getPb().getDataList() == null
                    || resp.getPb().getDataList().size() == 0) {
                onDataFailed(goPlay, null, playCount);
                return;
            }
            final ResListResponse result = ResponseConverter.toResListResponse(resp);
            // freeFlag comes from the list, when the reply carries one, while the page number
            // comes from the server's page data.
            if (resp.getList() != null) {
                freeFlag = resp.getList().getFreeFlag();
            }
            final int page = resp.getPb().getCur();
            putPage(page, result.getPb());
            final PageBean<ResVo> data = getPageData(page);
            onDataLoaded(goPlay, data, playCount);
        } else {
            onDataFailed(goPlay, null, playCount);
        }
    }

    public void setPage(PageBean<ResVo> pageBean) {
        // A null page is ignored; otherwise the page is stored under its own cur.
        if (pageBean == null) return;
        putPage(pageBean.getCur(), pageBean);
    }

    /**
     * Empty hook that dispatchLoad calls for the recommend type; unless a subclass overrides it,
     * such requests end here with no result callback.
     */
    protected void onRequestStarted(boolean goPlay, String playType, String playValue, int cur, int pageSize, int playIndex) {

    }

    public void setPlayMode(int mode) {
        // Any mode other than 1, 2 or 3 falls back to 1, list play.
        if (mode == 1
                || mode == 2
                || mode == 3) {
            this.playMode = mode;
            return;
        }
        this.playMode = 1;
    }

    public ResVo getCurrentRes() {
        // Returns null when the current page is not cached or indexInPage lies outside its list; a
        // cached page's list must be non-null.
        final PageBean<ResVo> pb = getCurrentPageBean();
        if (pb != null) {
            int count = pb.getDataList().size();
            if (count > indexInPage && indexInPage >= 0) {
                return pb.getDataList().get(indexInPage);
            }
        }
        return null;
    }

    public void setPageMap(Map<Integer, PageBean<ResVo>> pageMap) {
        // Adopts the given map object itself, then stores each entry again so that totals, hasNext
        // and minStart are rebuilt. minStart is not reset first, and the totals end up from
        // whichever entry is iterated last.
        this.pageMap = pageMap;
        for (int key : pageMap.keySet()) {
            final PageBean<ResVo> pb = pageMap.get(key);
            putPage(key, pb);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 加载指定关键词的列表
     *
     * @param goPlay    加载后是否启动播放
     * @param mediaName 媒资名称
     * @param cur       当前页码
     * @param pageSize  分页显示个数
     */
    public void loadSearchList(boolean goPlay, String mediaName, int cur, int pageSize, int index) {
        HttpHelper.cancelByTag(ConstantArg.getInstant().search_reslist(""));
        if (searchProcess == null) {
            searchProcess = new SearchProcess(context);
        }
        searchProcess.getResList(mediaName, pageStep, contentId, cur, pageSize,
                new SearchResCallback(this, ResListResponse.class, goPlay, index, cur),
                false);
    }
}
