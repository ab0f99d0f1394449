/*
 * Pages through a user's saved list or play history on the server, chosen by the listMode string,
 * and deletes entries from it, reporting every outcome through a PageDataCallback. load resets
 * paging, stores resType and listType, builds the matching request and subscribes. The reply goes
 * through handleListResponse, which picks a PageBean by listType and lets savePageBean update
 * totalCount, dataList, curPage and hasMoreData before the callback runs. reload reuses that
 * stored state, so it must follow load, and it fetches the page that curPage has advanced to. With
 * a listMode other than collect or history, load, reload and delete send nothing.
 */
package app.history;

import android.text.TextUtils;

import app.history.repository.IptvRequestRepository;
import app.home.callback.PageDataCallback;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.user.play.PlayHisDelRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.response.HistoryListResponse;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import java.util.List;

public class CollectHistoryPresenter {
    /**
     * Page number for the next request; it starts at 1, reset sets it back, and savePageBean
     * raises it by one after each page that is not the last.
     */
    private int curPage = 1;
    private int pageSize = 100;
    private int totalCount;
    private int resType;
    private boolean deleteAll;
    private String tag = CollectHistoryPresenter.class.getSimpleName();
    private List<ResVo> dataList;
    private final PageDataCallback callback;
    private final IptvRequestRepository requester;
    private boolean hasMoreData;
    private int klokFlag;
    /**
     * Set only by load; getPageBean and buildHistoryRequest read it, so a reload before any load
     * uses 0.
     */
    private int listType;
    private Disposable disposable;
    private String listMode;

    /**
     * reset runs before callback is assigned, but with dataList still null it only sets curPage to
     * 1 and totalCount to 0.
     */
    public CollectHistoryPresenter(PageDataCallback call, String listMode) {
        this.listMode = listMode;
        this.reset();
        callback = call;
        requester = new IptvRequestRepository();
    }

    /**
     * Any failure on the way (null reply, non-success code, no PageBean, or no callback) ends in
     * failWith(null), which itself does nothing without a callback. A reply with cur 1 goes to
     * onPageLoadedAt along with listType; cur 2 or later goes to onPageLoaded.
     */
    public void handleListResponse(ResListResponse resListResponse, int listType) {
        if (resListResponse != null
                && resListResponse.getCode() == ConstantCode.code_success) {
            PageBean pb = getPageBean(resListResponse);
            if (pb != null) {
                int cur = savePageBean(pb);

                if (callback != null) {
                    if (cur == 1) {
                        callback.onPageLoadedAt(pb, listType);
                    } else {
                        callback.onPageLoaded(pb);
                    }
                    return;
                }
            }
        }

        failWith(null);
    }

    /**
     * listType 3 reads listpb, 1 and 2 read getPb(), and every other value reads albpb; for -1
     * only, a null albpb falls back to getPb(). Any other response type yields null unless it is a
     * HistoryListResponse.
     */
    private PageBean getPageBean(Object response) {
        PageBean pb = null;
        if (response instanceof ResListResponse) {
            switch(listType) {
                case 3:
                    pb = ((ResListResponse) response).listpb;break;
                case 1:
                case 2:
                    pb = ((ResListResponse) response).getPb();break;
                default:
                    pb = ((ResListResponse) response).albpb;break;
            }

            boolean historyLst = listType == -1;
            if (pb == null && historyLst) {
                pb = ((ResListResponse) response).getPb();
            }

        } else if (response instanceof HistoryListResponse) {
            pb = ((HistoryListResponse) response).getPb();
        }
        return pb;
    }

    /**
     * curPage is advanced from its own value, not copied from the reply. A reply with cur 1 of
     * totalPage 3 moves curPage from 1 to 2 and sets hasMoreData, while cur 3 of 3 leaves curPage
     * at 3 and clears hasMoreData. dataList keeps the list reference the reply returned, which
     * reset later clears.
     */
    private int savePageBean(PageBean pb) {
        int cur = 0;
        if (pb != null) {
            totalCount = pb.getTotalCount();
            dataList = pb.getDataList();
            cur = pb.getCur();
            if (cur != pb.getTotalPage()) {
                curPage++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
        return cur;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCollect() {
        return "collect".equals(this.listMode);
    }

    public boolean isHistory() {
        return "history".equals(this.listMode);
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * Sends the request for curPage with the resType and listType from the last load, so after a
     * non-final page it fetches the next page; it does not reset first.
     */
    public void reload() {
        if (isCollect()) {
            StoreResListRequest request = buildCollectRequest();
            loadCollect(request, listType);
        } else if (isHistory()) {
            PlayHisResListRequest phReq = buildHistoryRequest();
            loadHistory(phReq, listType);
        }
    }

    private StoreResListRequest buildCollectRequest() {
        StoreResListRequest request = new StoreResListRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setCur(curPage);
        request.setPageSize(pageSize);
        request.setResType(resType);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setKlokFlag(klokFlag);
        return request;
    }

    private void loadCollect(StoreResListRequest request, int listType) {
        // Each load replaces disposable. A non-success code calls failWith with the server text.
        // Request errors and empty replies call failWith with the error message.
        disposable = requester.getStoreResList(request)
                    .switchIfEmpty(new EmptyResListObservable(this))
                .subscribe(responseData -> {
                    // A success code is checked again inside handleListResponse, which also needs
                    // a PageBean before the callback sees a page.
                    if (responseData.getCode() != ConstantCode.code_success) {
                        failWith(responseData.getText());
                        return;
                    }
                    handleListResponse(responseData, listType);
                }, e -> {
                    Logger.error("REQUEST ERROR-->", e.getMessage());
                    failWith(e.getMessage());
                });
    }

    /**
     * Forces pageSize back to 100 on every call; only listType 3 sets mediaType, to 1.
     */
    public PlayHisResListRequest buildHistoryRequest() {
        PlayHisResListRequest request = new PlayHisResListRequest();
        pageSize = 100;
        request.setUserId(DeviceIdUtils.getUserId());
        request.setCur(curPage);
        request.setPageSize(pageSize);
        if(listType == 3){
            request.mediaType = 1;
        }
        request.setResType(resType);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setKlokFlag(klokFlag);
        return request;
    }

    /**
     * Same flow as loadCollect but for play history. Its empty-reply fallback errors with a
     * NoSuchElementException built without a message, so failWith receives null.
     */
    private void loadHistory(PlayHisResListRequest request, int listType) {
        disposable = requester.getPlayHistoryResList(request)
                    .switchIfEmpty(new EmptyResListSingle(this))
                .subscribe(responseData -> {
                    if (responseData.getCode() != ConstantCode.code_success) {
                        failWith(responseData.getText());
                        return;
                    }
                    handleListResponse(responseData, listType);
                }, e -> {
                    Logger.error("REQUEST ERROR-->", e.getMessage());
                    failWith(e.getMessage());
                });
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int value) {
        curPage = value;
    }

    /**
     * Clears the list held from the last reply's getDataList() and leaves listType, resType and
     * hasMoreData as they were.
     */
    public void reset() {
        this.curPage = 1;
        this.totalCount = 0;
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * Always restarts at page 1 before storing the new types, so switching resType or listType
     * never continues the previous paging.
     */
    public void load(int resType, int listTy) {
        this.reset();
        listType = listTy;
        this.resType = resType;
        if (this.isCollect()) {
            StoreResListRequest storeRequest = buildCollectRequest();
            loadCollect(storeRequest, listType);
        } else if (this.isHistory()) {
            PlayHisResListRequest req = buildHistoryRequest();
            loadHistory(req, listType);
        }
    }

    /**
     * A null resCode deletes the whole list just as an empty one does, since TextUtils.isEmpty
     * treats both alike.
     */
    public void delete(String resCode, int position) {
        if (isCollect()) {
            deleteCollect(resCode, position);
        } else if (isHistory()) {
            deleteHistory(resCode, position);
        }
    }

    private void deleteCollect(String resCode, int position) {
        StoreDelRequest request = new StoreDelRequest();
        request.setProject(ConstantValue.project);
        request.setResType(resType);
        // deleteAll is a field, so each delete copies it into a local before the request is sent
        // and the reply uses that copy.
        deleteAll = false;
        // An empty code deletes the whole list (range 1), otherwise only the given code (range 0)
        if (TextUtils.isEmpty(resCode)) {
            deleteAll = true;
            request.setRange(1);
        } else {
            request.setRange(0);
            request.setCodes(new String[]{resCode});
        }
        request.setUserId(DeviceIdUtils.getUserId());

        final boolean isDeleteAll = deleteAll;
        disposable = requester.deleteStoreRes(request)
                .switchIfEmpty(new EmptyResponseSingle(this))
                .subscribe(responseData -> {
                    if (responseData.getCode() != ConstantCode.code_success) {
                        failWith(responseData.getText());
                        return;
                    }
                    notifyDeleted(responseData, isDeleteAll, position);
                },
                e -> {
                    Logger.error("REQUEST ERROR-->", e.getMessage());
                    failWith(e.getMessage());
                });
    }

    /**
     * Mirrors deleteCollect for play history: the local isDeleteAll copy keeps each reply tied to
     * its own request even if another delete changes the deleteAll field first.
     */
    private void deleteHistory(String resCode, int position) {
        PlayHisDelRequest request = new PlayHisDelRequest();
        request.setProject(ConstantValue.project);
        request.setResType(resType);
        deleteAll = false;
        if (TextUtils.isEmpty(resCode)) {
            deleteAll = true;
            request.setRange(1);
        } else {
            request.setRange(0);
            request.setCodes(new String[]{resCode});
        }
        request.setUserId(DeviceIdUtils.getUserId());
        final boolean isDeleteAll = deleteAll;
        disposable = requester.deletePlayHistoryRes(request)
                .switchIfEmpty(new EmptyResponseObservable(this))
                .subscribe(responseData -> {
                    if (responseData.getCode() != ConstantCode.code_success) {
                        failWith(responseData.getText());
                        return;
                    }
                    notifyDeleted(responseData, isDeleteAll, position);
                }, e -> {
                    Logger.error("REQUEST ERROR-->", e.getMessage());
                    failWith(e.getMessage());
                });
    }

    /**
     * Both code_success and code_error_20000002 count as a completed delete; the delete methods in
     * this class pass only success replies here, having sent other codes to failWith.
     */
    public void notifyDeleted(Response resp, boolean isDeleteAll, int position) {
        if (resp != null && (resp.getCode() == ConstantCode.code_success || resp.getCode() == ConstantCode.code_error_20000002)) {
            callback.onPageStateChanged(isDeleteAll, position);
        }
    }

    /**
     * Without a callback, failures are dropped with no report.
     */
    private void failWith(String errorText) {
        if (callback != null) {
            callback.onFail(errorText);
        }
    }
}
