/*
 * Keeps a paged play queue of ResVo items for one data type and value. requestDataByType records
 * the type, turns a play position into a page number, and serves that page from pageCache when it
 * is cached; otherwise dispatchRequest picks a server request through the TypeChecker. Every
 * request goes through subscribeRequest, whose responses are turned into a PageBean and stored by
 * putPage, which also updates the totals, hasMorePages and minStart. The page is then handed to
 * the subclass through onPageChanged, or onPageLoaded when nothing usable came back. Position
 * state (playIndex, playCur, selectPosition) is derived from reqPageSize, so changing the page
 * size shifts which item a page and offset address.
 */
package com.brivetor.common.play.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.history.repository.IptvRequestRepository;
import app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.album.AlbumResListRequest;
import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.media.MediaResListRequest;
import com.dr.iptv.msg.req.res.ArtistResListRequest;
import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.request.RandResListRequest;
import com.brivetor.common.bean.response.SearchListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.type.TypeChecker;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.library_player.loader.ResponseConverter;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 播放列表管理类
 *
 */
public abstract class BasePlayList {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name.
     */
    protected String logTag = getClass().getSimpleName();

    // 当前页码
    protected int playCur = 1;

    // 当前播放的位置
    protected int playIndex;

    // 总页数
    protected int totalPages = 0;

    // 总条目数
    protected int totalCount = 0;

    // 免费标志
    protected int freeFlag = 0;

    // 资源类型
    protected int resType = 1;

    // 数据类型
    protected String dataType;

    // 查询条件
    protected String dataValue;
    // 缓存每页数据
    protected Map<Integer, PageBean<ResVo>> pageCache = new HashMap<>();

    /**
     * This is the smallest getStart() of any stored page, and -1 means no page has been stored.
     * reset() clears it.
     */
    private int minStart = -1;
    /**
     * Incremented once per play request in requestDataByType and passed by value into each
     * request, so a response carries the count that was current when it was sent; reset() leaves
     * it unchanged.
     */
    protected int loadCount = 0;
    /**
     * 1 steps in order and 2 picks randomly in getNextIndex; 3 is accepted by setSortMode, but
     * getNextIndex then returns the current index unchanged.
     */
    protected int sortMode = 1;
    /**
     * The most recent subscription is kept here; every subscription is also held in disposables,
     * so dispose() reaches all of them.
     */
    private Disposable disposable;
    /**
     * CompositeDisposable.clear() in dispose() disposes every subscription added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final IptvRequestRepository requestWrapper;
    // 每页请求数量
    private int reqPageSize;
    /**
     * Offset inside the current page, from 0 to reqPageSize - 1 when derived by setPlayPosition.
     */
    protected int selectPosition;
    protected String userId;
    /**
     * Set by updateHasMore from the most recently stored page.
     */
    private boolean hasMorePages;
    protected Context context;
    protected String project;
    private boolean descending;

    protected boolean vipMode;
    /**
     * Created in the constructor by createDataSource; dispatchRequest and the next-code,
     * next-position and next-name getters ask it to classify dataType and dataValue.
     */
    public TypeChecker resolver;

    public BasePlayList(Context context, String userId, int reqPageSize) {
        this.context = context;
        this.userId = userId;
        this.project = ConstantValue.project;
        this.reqPageSize = reqPageSize;
        pageCache.clear();
        // createDataSource runs from the superclass constructor, before subclass field
        // initialisers, so overrides must not depend on their own fields.
        resolver = createDataSource();
        requestWrapper = new IptvRequestRepository();
    }

    protected abstract TypeChecker createDataSource();
    public abstract boolean isSpecialPlay();


    public boolean isDescending() {
        return descending;
    }

    public boolean hasMorePages() {
        return hasMorePages;
    }

    /**
     * True when page 1 has not been cached, whatever other pages are present.
     */
    public boolean isFirstPageEmpty() {
        return pageCache.get(1) == null;
    }

    public boolean isVipMode() {
        return vipMode;
    }

    /**
     * Returns {absolute position, 1-based page, offset in page}; with reqPageSize 20, position 45
     * gives {45, 3, 5}.
     */
    public int[] calcIndexes(int position) {
        int[] result = new int[3];
        result[0] = position;
        result[1] = calcPage(position);
        result[2] = position % reqPageSize;
        return result;
    }


    /**
     * Checks run in a fixed order and the first match wins, so history and collect (matched on
     * code and nodeCode) take precedence over the resType-based checks below. cur is forwarded as
     * the request's page number, but requestResInfo and requestRandom do not send it.
     */
    public void dispatchRequest(boolean isGoPlay, String code, String nodeCode, int cur) {
        if (resolver.isHistory(code, nodeCode)) {
            requestPlayHistory(isGoPlay, cur, reqPageSize, loadCount);
        } else if (resolver.isCollect(code, nodeCode)) {
            requestStoreList(isGoPlay, cur, reqPageSize, loadCount);
        } else if (resolver.isList(code, resType)) {
            requestList(isGoPlay, nodeCode, cur, reqPageSize, loadCount);
        } else if (resolver.isResource(code, resType)) {
            requestResInfo(isGoPlay, nodeCode, cur, loadCount);
        } else if (resolver.isMedia(code, resType)) {
            // nodeCode must be a decimal integer here; Integer.parseInt throws
            // NumberFormatException otherwise.
            requestMediaList(isGoPlay, Integer.parseInt(nodeCode), cur, reqPageSize, loadCount);
        } else if (resolver.isArtist(code, resType)) {
            requestArtistRes(isGoPlay, nodeCode, cur, reqPageSize, loadCount);
        } else if (resolver.isAlbum(code, resType)) {
            requestAlbumList(isGoPlay, nodeCode, cur, reqPageSize, loadCount);
        } else if (resolver.isRecommend(code)) {
            requestRecommend(isGoPlay, cur, reqPageSize, loadCount);
        } else if (resolver.isTag(code, resType)) {
            requestTagList(isGoPlay, nodeCode, cur, reqPageSize, ConstantCommon.musicType, loadCount);
        } else if (resolver.isBrowsable(code, resType, isVipMode())) {
            requestRandom(isGoPlay, nodeCode, loadCount);
        } else {
            // 未匹配的类型，直接返回当前页
            onPageLoaded(isGoPlay, getCurrentPage(), loadCount);
        }
    }


    /**
     * Passes cur 0 because requestDataByType recomputes the page from position when isGoPlay is
     * true.
     */
    public void playByType(String code, String nodeCode, int position) {
        requestDataByType(true, code, nodeCode, 0, position);
    }

    protected void requestRecommend(boolean isGoPlay, int cur, int pageSize, int loadCount) {
        RecommendRequest request = new RecommendRequest();
        request.cur = cur;
        request.pageSize = pageSize;
        request.project = project;
        request.userId = userId;
        Logger.debug(logTag, "recommendRes: ");
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getRecommendRes(request));
    }

    /**
     * Searches by initial letter under the fixed node code; the result goes through
     * subscribeRequest like the other list requests.
     */
    public void requestResListByLetter(boolean isGoPlay, String keyWord, int cur, int pageSize, int loadCount) {
        ResListRequest request = new ResListRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(project);
        request.setLetter(keyWord);
        request.setResType(resType);
        request.setCur(cur);
        request.setPageSize(pageSize);
        request.setUserId(userId);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.searchResList(request));
    }

    protected PageBean<ResVo> getPageBean(int position) {
        return pageCache.get(position);
    }

    /**
     * 排序模式，1=顺序，2=随机
     * @param sortMode 排序模式
     */
    public void setSortMode(int sortMode) {
        // Values outside 1 to 3 fall back to sequential mode 1.
        if (sortMode == 1 || sortMode == 2 || sortMode == 3) {
            this.sortMode = sortMode;
        } else {
            this.sortMode = 1;
        }
    }

    /**
     * 播放位置
     * @param position 当前播放位置
     */
    protected void setPlayPosition(int position) {
        // With reqPageSize 20 and position 45, playIndex becomes 45, playCur 3 and selectPosition
        // 5.
        int[] indexes = calcIndexes(position);
        playIndex = indexes[0];
        playCur = indexes[1];
        selectPosition = indexes[2];
    }

    /***
     * 每页请求数量
     * @param reqPageSize 每页数量
     */
    public void setReqPageSize(int reqPageSize) {
        this.reqPageSize = reqPageSize;
    }


    /***
     * 设置查询类型
     * @param resType 类型
     */
    public void setResType(int resType) {
        this.resType = resType;
    }

    /***
     * 获取免费标志
     * @return 免费标志
     */
    public int getFreeFlag2() {
        return freeFlag;
    }

    /***
     * 获取下个资源
     * @return 下个资源
     */
    public ResVo getNextRes() {
        // Takes the forward index (or a random one in sort mode 2) and maps it to page and offset
        // as calcIndexes does: index 45 with page size 20 is page 3, offset 5. Returns null if
        // that page is not cached or is shorter than the offset. playIndex itself is not moved.
        int nextIndex = getNextIndex(2);
        int selectPosition = nextIndex % reqPageSize;
        int page = nextIndex / reqPageSize + 1;


        if (pageCache != null) {
            PageBean<ResVo> pageBean = pageCache.get(page);
            if (pageBean != null && pageBean.getDataList().size() > selectPosition && selectPosition >= 0) {
                return pageBean.getDataList().get(selectPosition);
            }
        }
        return null;
    }

    /***
     * 获取分页缓存
     * @return 分页缓存
     */
    public Map<Integer, PageBean<ResVo>> getPageCache() {
        return pageCache;
    }

    /***
     * 当前页码
     * @return 当前页码
     */
    public int getPlayCur() {
        return playCur;
    }

    /*** 获取相对索引
     * @return 相对索引
     */
    public int getRelativeIndex() {
        // With minStart 40 (the lowest cached page starts at item 40) and playIndex 45 the result
        // is 5. In descending mode, or before any page is stored, the absolute index is returned.
        if (isDescending()) {
            return playIndex;
        }
        if (minStart == -1) {
            return playIndex;
        }

        int diffPosition = playIndex - minStart;
        return diffPosition;
    }

    /***
     * 每页请求数量
     * @return 每页数量
     */
    public int getReqPageSize() {
        return reqPageSize;
    }


    /***
     * 资源类型
     * @return 资源类型
     */
    public int getResType() {
        return resType;
    }

    /**
     * Rebuilds the absolute position from playCur and selectPosition, e.g. page 3, offset 5 with
     * page size 20 gives 45; returns -1 while no page is cached.
     */
    public int getPlayPosition() {
        if (pageCache == null || pageCache.size() <= 0) {
            return -1;
        }

        int pageStart = (playCur - 1) * reqPageSize;
        Logger.debug(logTag, " mPlayCur = " + playCur + ", mReqPageSize = " + reqPageSize + ", selectPosition = " + selectPosition);
        return pageStart + selectPosition;
    }

    /**
     * The next-code, next-position and next-name getters all delegate to the resolver with the
     * current dataType, dataValue and resType.
     */
    public String getNextCode() {
        return resolver.pickTitle(dataType, dataValue, resType);
    }

    public int getNextPosition() {
        return resolver.getTypeCode(dataType, resType, dataValue);
    }

    public String getNextName() {
        return resolver.pickLabel(dataType, resType, dataValue);
    }




    /***
     * 获取最小起始位置
     * @return 最小起始位置
     */
    public int getMinStart() {
        return minStart;
    }

    /***
     * 获取播放次数
     * @return 总次数
     */
    public int getLoadCount() {
        return loadCount;
    }


    /***
     * 获取总数量
     * @return 总数量
     */
    public int getTotalCount() {
        return totalCount;
    }

    /***
     * 获取总页数
     * @return 总页数
     */
    public int getTotalPages() {
        return totalPages;
    }

    /***
     * 获取数据类型
     * @return 数据类型
     */
    public String getDataType() {
        return dataType;
    }

    /***
     * 获取数据值
     * @return 数据值
     */
    public String getDataValue() {
        return dataValue;
    }

    /***
     * 重置状态
     */
    public void reset() {
        // Clears paging and position state and the cache, but keeps dataType, dataValue, sortMode,
        // loadCount, hasMorePages and the page size.
        playCur = 1;
        selectPosition = 0;
        playIndex = 0;
        totalPages = 0;
        totalCount = 0;
        freeFlag = 0;
        pageCache.clear();
        minStart = -1;
    }

    /***
     * 获取当前资源
     * @return 当前资源
     */
    public ResVo getCurrentRes() {
        // Returns null when the current page is not cached or selectPosition lies outside its
        // list.
        PageBean<ResVo> currentPage = getCurrentPage();
        if (currentPage != null && currentPage.getDataList().size() > selectPosition && selectPosition >= 0) {
            return currentPage.getDataList().get(selectPosition);
        }
        return null;
    }

    /***
     * 获取历史进度
     * @return 毫秒
     */
    public int getHistoryProgress() {
        // Only the play-history list (type plist, value history) has saved progress; the
        // resource's process value is multiplied by 1000, so 30 becomes 30000.
        if (!TextUtils.isEmpty(dataType) && !TextUtils.isEmpty(dataValue)) {
            if ("plist".equals(dataType) && "history".equals(dataValue)) {
                ResVo current = getCurrentRes();
                if (current != null) {
                    return current.getProcess() * 1000;
                }
            }
        }
        return 0;
    }

    /***
     * 获取总资源数量
     * @return 总数量
     */
    public int countAllRes() {
        // Counts only cached items, so it can be lower than totalCount while pages are still
        // missing.
        int count = 0;
        for (int page : pageCache.keySet()) {
            PageBean<ResVo> bean = pageCache.get(page);
            count += bean.getDataList().size();
        }
        return count;
    }

    /**
     * Loads page cur without starting playback; position 0 is unused because isGoPlay is false.
     */
    public void loadByType(String code, String nodeCode, int cur) {
        requestDataByType(false, code, nodeCode, cur,0);
    }

    /**
     * Records the type and value even when the call then returns early, so later getters see them.
     * For play requests the page is always recomputed from position, overriding cur. A cached page
     * is reported at once through onPageChanged with no network call; otherwise dispatchRequest
     * fetches it.
     */
    public void requestDataByType(boolean isGoPlay, String newType, String newValue, int cur, int position) {
        Log.i(logTag, "reqDataByType: isGoPlay = " + isGoPlay + ", type = " + newType + ", value = " + newValue + ", cur = " + cur + ", position = " + position);
        dataType = newType;
        dataValue = newValue;

        if (TextUtils.isEmpty(dataType)) {
            return;
        }

        // Refreshes the user id on every call, so requests use the current id rather than the one
        // given at construction.
        userId = DeviceIdUtils.getUserId();

        // 处理播历史/收藏   每页100个
        if (resolver.isHistory(newType, newValue) || resolver.isCollect(newType, newValue)) {
            // History and collection lists switch to getPageSize() before positions are derived,
            // so setPlayPosition below uses that size.
            setReqPageSize(getPageSize());
        }

        if (isGoPlay) {
            // Incremented before the request starts, so the count passed to the callbacks belongs
            // to this play request.
            loadCount++;
            setPlayPosition(position);
            cur = calcPage(position);
        }

        // A negative page ends the call without any callback.
        if (cur < 0) {
            return;
        }

        PageBean<ResVo> pageBean = pageCache.get(cur);
        if (pageBean != null) {
            onPageChanged(isGoPlay, pageBean, loadCount);
            return;
        }
        dispatchRequest(isGoPlay, newType, newValue, cur);
    }


    public PageBean<ResVo> getCurrentPage() {
        return findPage(playCur);
    }

    /***
     * 按类型请求
     * @param isGoPlay 是否需要播放
     * @param code 代码
     * @param cur 当前页码
     * @param pageSize 每页个数
     * @param loadCount 加载次数
     */
    public void requestList(boolean isGoPlay, String code, int cur, int pageSize, int loadCount) {
        ListRequest request = new ListRequest();
        request.setProject(project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setCode(code);
        request.setCur(cur);
        request.setPageSize(pageSize);
        request.setUserId(userId);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getMenuDetail(request));
    }

    /**
     * Takes the user id from UserConfig rather than the userId field that most other requests here
     * use.
     */
    public void requestArtistRes(boolean isGoPlay, String nodeCode, int cur, int pageSize, int loadCount) {
        ArtistResListRequest request = new ArtistResListRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setResType(resType);
        request.setPageSize(pageSize);
        request.setCur(cur);
        request.setArtistCode(nodeCode);
        request.setUserId(UserConfig.getUserId());
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getArtistResList(request));
    }

    protected void updateHasMore(PageBean<ResVo> dataBean) {
        // More pages remain unless the stored page is the last one: cur 2 of totalPage 5 gives
        // true, cur 5 of 5 gives false.
        hasMorePages = dataBean.getCur() != dataBean.getTotalPage();
    }

    /**
     * dir 1 steps back and dir 2 steps forward, wrapping across totalCount: with 10 items, index 9
     * forward gives 0 and index 0 back gives 9. In random mode a different index is drawn when
     * there are at least two items. Returns 0 when totalCount is not positive.
     */
    public int getNextIndex(int dir) {
        int index = playIndex;
        if (getTotalCount() <= 0) {
            return 0;
        }

        if (sortMode == 1) {
            if (dir == 1) {
                index--;
                if (index < 0) {
                    index = getTotalCount() - 1;
                }
            } else if (dir == 2) {
                index++;
                if (index > getTotalCount() - 1) {
                    index = 0;
                }
            }
        } else if (sortMode == 2) { // 随机
            if (getTotalCount() > 1) {
                index = randomIndexExcluding(index, getTotalCount());
            }
        }

        return index;
    }

    protected PageBean<ResVo> findPage(int page) {
        return pageCache.get(page);
    }

    /**
     * Replaces all cached pages with this one, stored under its own page number, and recomputes
     * the totals and minStart from it.
     */
    public void resetWithPage(PageBean<ResVo> resList) {
        reset();
        putPage(resList.getCur(), resList);
    }


    /***
     * 请求获取播放历史列表
     * @param isGoPlay 是否需要播放
     * @param cur 当前页码
     * @param pageSize 每页个数
     * @param loadCount 加载次数
     */
    public void requestPlayHistory(boolean isGoPlay, int cur, int pageSize, int loadCount) {
        PlayHisResListRequest request = new PlayHisResListRequest();
        request.setProject(project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setPageSize(pageSize);
        request.setCur(cur);
        request.setResType(resType);
        request.setUserId(userId);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getPlayHistoryResList(request));
    }

    public int getSortMode() {
        return sortMode;
    }


    /**
     * Converts a 0-based position to a 1-based page: with page size 20, positions 0 to 19 are page
     * 1 and 20 is page 2.
     */
    public int calcPage(int position) {
        return position / reqPageSize + 1;
    }

    /**
     * 填充分页数据
     * 当前页为1，首页，尾页也为1， 总页数为1
     *
     * @param dataBean 原始的数据
     */
    public PageBean<ResVo> fillPageBean(PageBean<ResVo> dataBean) {
        // A null argument is replaced by a new empty page, so callers always get a page back;
        // totalCount becomes the list size, or 0 when the list is null.
        if (dataBean == null) {
            dataBean = new PageBean();
        }

        List list = dataBean.getDataList();
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        // 当前页
        dataBean.setCur(1);
        // 总条数
        dataBean.setTotalCount(size);
        // 每页条数
        dataBean.setPageSize(getReqPageSize());
        // 总页数
        dataBean.setTotalPage(1);
        // Start 0 makes putPage set minStart to 0 for such single pages.
        dataBean.setStart(0);
        // 上一页
        dataBean.setPre(1);
        // 下一页
        dataBean.setNext(1);
        // First 首页
        dataBean.setFirst(1);
        // Last 尾页
        dataBean.setLast(1);

        return dataBean;
    }


    /**
     * Asks for reqPageSize random items with no page number, so every call fetches a fresh batch.
     * The resolver chooses the resource type from dataType, the type argument and resType, and a
     * resource code is added only when type is non-empty.
     */
    protected void requestRandom(boolean isGoPlay, String type, int loadCount) {
        RandResListRequest request = new RandResListRequest();
        request.setCount(getReqPageSize());

        int viewType = resolver.getViewType(dataType, type, getResType());
        request.setResType(viewType);
        request.setMusicType(ConstantCommon.musicType);
        if (!TextUtils.isEmpty(type)) {
            request.setResCode(type);
        }
        request.setNodeCode(ConstantValue.nodeCode);

        subscribeRequest(isGoPlay, loadCount, requestWrapper.getRandResList(request));
    }

    public void setDataValue(String value) {
        dataValue = value;
    }

    public void setVipMode(boolean b) {
        vipMode = b;
    }


    /**
     * Every fetch goes through here. An empty source is replaced by an EmptyPageObservable that is
     * given this list, isGoPlay and loadCount. Responses are routed by runtime type to the
     * handlers, which all end in onPageChanged or onPageLoaded; other types are ignored. Errors
     * are logged and reported as onPageLoaded with a null page.
     */
    private <T> void subscribeRequest(boolean isGoPlay, int loadCount, Flowable<T> requestEntityObservable) {
        disposable =  requestEntityObservable
                    .switchIfEmpty(new EmptyPageObservable(this, isGoPlay, loadCount))
                    .subscribe(response -> {
            if (response instanceof SearchListResponse) {
                SearchListResponse searchList = (SearchListResponse) response;
                ResListResponse resList = convertSearchResponse(searchList);
                handleResListResponse(isGoPlay, resList, loadCount);
            } else if (response instanceof ResListResponse) {
                ResListResponse resPageListResponse = (ResListResponse) response;
                handleResListResponse(isGoPlay, resPageListResponse, loadCount);
            } else if (response instanceof AlbumResListResponse) {
                AlbumResListResponse data = (AlbumResListResponse) response;
                handleAlbumResponse(isGoPlay, data, loadCount);
            } else if (response instanceof ResInfoResponse) {
                ResInfoResponse resInfo = (ResInfoResponse) response;
                handleResInfoResponse(isGoPlay, resInfo, loadCount);
            }

        }, throwable -> {
            Logger.error("REQUEST ERROR-->", ((Throwable) throwable).getMessage());
            onPageLoaded(isGoPlay, null, loadCount);
        });
        // The field keeps only the latest subscription, so adding each one to the composite lets
        // dispose() reach the earlier ones too.
        disposables.add(disposable);
    }


    /**
     * Search results carry a plain list, so it is wrapped as page 1 of 1 by fillPageBean, and the
     * code, tag, stream number and text are copied over so handleResListResponse can treat it like
     * any list response.
     */
    private ResListResponse convertSearchResponse(SearchListResponse response) {
        ResListResponse resList = new ResListResponse();
        PageBean<ResVo> pg = new PageBean<>();
        pg.setDataList(response.getData());
        resList.setPb(fillPageBean(pg));
        resList.setB(response.getTag());
        resList.setStreamNo(response.getStreamNo());
        resList.setText(response.getText());
        resList.setCode(response.getCode());
        return resList;
    }

    protected void handleAlbumResponse(boolean isGoPlay, AlbumResListResponse data, int loadCount) {
        // Converts the reply to the common list form; the album's free flag is saved in freeFlag
        // before the list is handled.
        ResListResponse resPageListResponse = ResponseConverter.albumToResListResponse(data);
        freeFlag = data.getAlbum().getFreeFlag();
        handleResListResponse(isGoPlay, resPageListResponse, loadCount);
    }


    protected void handleResInfoResponse(boolean isGoPlay, ResInfoResponse response, int loadCount) {
        // On success the single resource becomes page 1 of a one-item list. On failure whatever
        // page 1 is already cached, possibly null, is reported through onPageLoaded.
        if (response.getCode()== ConstantCode.code_success) {
            ResVo data = response.getRes();
            if (data == null) {
                onPageLoaded(isGoPlay, null, loadCount);
                return;
            }

            PageBean<ResVo> dataBean = new PageBean<>();
            ArrayList<ResVo> dataList = new ArrayList<>();
            dataList.add(data);
            dataBean.setDataList(dataList);

            PageBean<ResVo> resultBean = fillPageBean(dataBean);
            putPage(1, resultBean);

            onPageChanged(isGoPlay, resultBean, loadCount);
        } else {
            PageBean<ResVo> resultBean = findPage(1);
            onPageLoaded(isGoPlay, resultBean, loadCount);
        }
    }

    protected void handleResListResponse(boolean isGoPlay, ResListResponse pageListResponse, int loadCount) {
        // A failed or missing response and an empty page both end in onPageLoaded with null and
        // leave the cache untouched.
        if (pageListResponse == null || pageListResponse.getCode() != ConstantCode.code_success) {
            onPageLoaded(isGoPlay, null, loadCount);
            return;
        }

        if (pageListResponse.getPb() == null || pageListResponse.getPb().getDataList() == null || pageListResponse.getPb().getDataList().size() == 0) {
            onPageLoaded(isGoPlay, null, loadCount);
            return;
        }

        // Stored under the page number the server put in the page, not the page number that was
        // requested.
        putPage(pageListResponse.getPb().getCur(), pageListResponse.getPb());
        onPageChanged(isGoPlay, pageListResponse.getPb(), loadCount);
    }

    public abstract void onPageLoaded(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount);
    public abstract void onPageChanged(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount);

    /***
     * 收藏列表
     *
     * @param isGoPlay  是否需要播放
     * @param cur       当前页码
     * @param pageSize  每页个数
     * @param loadCount 加载次数
     */
    public void requestStoreList(boolean isGoPlay, int cur, int pageSize, int loadCount) {
        StoreResListRequest request = new StoreResListRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setCur(cur);
        request.setPageSize(pageSize);
        request.setResType(resType);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setKlokFlag(0);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getStoreResList(request));
    }

    /***
     * 按类型请求
     * @param isGoPlay 是否需要播放
     * @param type 类型
     * @param cur 当前页码
     * @param pageSize 每页个数
     * @param loadCount 加载次数
     */
    public void requestMediaList(boolean isGoPlay, int type, int cur, int pageSize, int loadCount) {
        MediaResListRequest request = new MediaResListRequest();
        request.setCur(cur);
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMediaType(type);
        request.setPageSize(pageSize);
        request.setUserId(userId);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getMediaResList(request));
    }
    /***
     * 按类型请求
     * @param isGoPlay 是否需要播放
     * @param albumCode 专辑代码
     * @param cur 当前页码
     * @param pageSize 每页个数
     * @param loadCount 加载次数
     */
    public void requestAlbumList(boolean isGoPlay, String albumCode, int cur, int pageSize, int loadCount) {
        AlbumResListRequest request = new AlbumResListRequest();
        request.setAlbumCode(albumCode);
        request.setCur(cur);
        request.setPageSize(pageSize);
        request.setUserId(userId);
        request.setProject(project);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getAlbumResList(request));
    }
    /***
     * 按类型请求
     * @param isGoPlay 是否需要播放
     * @param nodeCode 节点代码
     * @param cur 当前页码
     * @param loadCount 加载次数
     */
    public void requestResInfo(boolean isGoPlay, String nodeCode, int cur, int loadCount) {
        ResInfoRequest request = new ResInfoRequest();
        request.setProject(project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setResType(resType);
        request.setUserId(userId);
        request.setResCode(nodeCode);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getResInfo(request));
    }
    /***
     * 按类型请求
     * @param isGoPlay 是否需要播放
     * @param nodeCode 节点代码
     * @param cur 当前页码
     * @param pageSize 每页个数
     * @param musicType 音乐类型
     * @param loadCount 加载次数
     */
    public void requestTagList(boolean isGoPlay, String nodeCode, int cur, int pageSize, String[] musicType, int loadCount) {
        TagResListRequest request = new TagResListRequest();
        request.setMusicType(musicType);
        request.setPageSize(pageSize);
        request.setCur(cur);
        request.setTagId(nodeCode);
        subscribeRequest(isGoPlay, loadCount, requestWrapper.getTagResList(request));
    }

    /**
     * A null page is also stored, and then minStart and the totals stay unchanged. minStart only
     * ever decreases: pages starting at 40 and then 20 leave it at 20. totalCount, totalPages and
     * hasMorePages follow the page just stored.
     */
    protected void putPage(int cur, PageBean<ResVo> pageListResponse) {
        if (pageListResponse != null) {
            int start = pageListResponse.getStart();
            if (minStart == -1) {
                minStart = start;
            } else if (start < minStart) {
                minStart = start;
            }
        }
        pageCache.put(cur, pageListResponse);
        PageBean<ResVo> pageBean = findPage(cur);
        if (pageBean != null) {
            totalCount = pageListResponse.getTotalCount();
            totalPages = pageListResponse.getTotalPage();
            updateHasMore(pageBean);
        }
    }

    /***
     * 更新每页数据
     * @param pageListResponse 分页请求
     */
    public void updatePage(PageBean<ResVo> pageListResponse) {
        if (pageListResponse == null) {
            return;
        }

        // Keyed by the page's own cur value.
        putPage(pageListResponse.getCur(), pageListResponse);
    }

    /**
     * Keeps the given map itself rather than a copy, then stores each entry again so minStart and
     * the totals are rebuilt; the totals end up taken from whichever page is iterated last.
     */
    public void setPageCache(Map<Integer, PageBean<ResVo>> pageCache) {
        this.pageCache = pageCache;
        for (int page : pageCache.keySet()) {
            PageBean<ResVo> bean = pageCache.get(page);
            putPage(page, bean);
        }
    }


    public void validateRes(ResVo vo) {
        PageBean<ResVo> currentPage = getCurrentPage();
        if (vo != null && currentPage != null && currentPage.getDataList().size() > selectPosition && selectPosition >= 0) {
            ResVo resVo = currentPage.getDataList().get(selectPosition);

        }
    }



    /**
     * Draws uniformly from 0 to total - 1 and retries until the draw differs from excludeNum;
     * getNextIndex only calls it with a total above 1, so another value exists.
     */
    public static int randomIndexExcluding(int excludeNum, int total) {
        Random random = new Random();
        int randomIndex = random.nextInt(total);
        if (excludeNum == randomIndex) {
            return randomIndexExcluding(excludeNum, total);
        } else {
            return randomIndex;
        }
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }



    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    /**
     * Disposes the latest subscription and all tracked ones; the composite stays usable, so later
     * requests can still subscribe.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.clear();
    }

    /**
     * Page size that requestDataByType applies to history and collection lists.
     */
    public int getPageSize() {
        return 100;
    }
}
