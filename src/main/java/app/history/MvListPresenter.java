package app.history;

import app.data.source.MvListApi;
import app.home.callback.ResListCallback;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.libmain.entity.request.TagListRequest;
import com.brivetor.libmain.entity.response.MvListResponse;

import java.util.List;

/**
 * Pages through a tag's MV list (tag/res/list) or a list's detail (menu detail) and hands each
 * page to a ResListCallback: a refresh goes to onPageDataLoaded, a further page to
 * onAddDataSuccess, and a failure to onFail. A request for page 1 counts as a refresh and any
 * later page as load-more, unless markRefresh or markLoadMore says otherwise.
 */
public class MvListPresenter implements MvListApi.MvListResultCallback {

    private ResListCallback view;
    private final MvListApi api;

    private String tagId;
    private String listCode;
    private int page = 1;
    private int pageSize = 20;
    private String[] musicType;
    private boolean loadMore;
    private PageBean<ResVo> pageBean;

    public MvListPresenter(ResListCallback view, MvListApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Stores the parameters of the next tag request; request() sends it.
     */
    public void setParams(String tagId, int page, int pageSize, String[] musicType) {
        this.tagId = tagId;
        this.listCode = null;
        this.page = page;
        this.pageSize = pageSize;
        this.musicType = musicType;
        this.loadMore = page > 1;
    }

    public void request() {
        TagResListRequest request = new TagResListRequest();
        request.setTagId(tagId);
        request.setCur(page);
        request.setPageSize(pageSize);
        request.setMusicType(musicType);
        api.loadTagMvList(request, this);
    }

    public void loadTagList(String tagId, int page, int pageSize, String[] musicType) {
        setParams(tagId, page, pageSize, musicType);
        request();
    }

    /**
     * Loads page 1 of a list's detail.
     */
    public void requestResList(String code) {
        listCode = code;
        tagId = null;
        page = 1;
        loadMore = false;
        requestListDetail();
    }

    private void requestListDetail() {
        TagListRequest request = new TagListRequest();
        request.setCode(listCode);
        request.setCur(page);
        request.setPageSize(pageSize);
        api.loadMvDetail(request, this);
    }

    /**
     * True while the last page received is not the last one.
     */
    public boolean hasMore() {
        return pageBean != null && pageBean.getCur() < pageBean.getTotalPage();
    }

    public void loadNextPage() {
        page++;
        loadMore = true;
        if (listCode != null) {
            requestListDetail();
        } else {
            request();
        }
    }

    /**
     * Forgets the paging state of the previous list.
     */
    public void clearData() {
        pageBean = null;
        page = 1;
    }

    public void markRefresh() {
        loadMore = false;
    }

    public void markLoadMore() {
        loadMore = true;
    }

    /**
     * Stops results from reaching the view and drops pending requests.
     */
    public void detachView() {
        view = null;
        api.clear();
    }

    @Override
    public void onMvListLoaded(MvListResponse mvListResponse) {
        deliver(mvListResponse);
    }

    @Override
    public void onMvDetailLoaded(MvListResponse mvListResponse) {
        deliver(mvListResponse);
    }

    private void deliver(MvListResponse response) {
        if (view == null) {
            return;
        }
        if (response == null || response.getPb() == null) {
            view.onFail(response != null ? response.getText() : "数据错误");
            return;
        }
        pageBean = response.getPb();
        List<ResVo> list = pageBean.getDataList();
        if (loadMore) {
            view.onAddDataSuccess(list);
        } else {
            view.onPageDataLoaded(list, pageBean);
        }
    }

    @Override
    public void onFailed(String msg) {
        if (loadMore && page > 1) {
            page--;
        }
        if (view != null) {
            view.onFail(msg);
        }
    }
}
