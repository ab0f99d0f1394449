/*
 * Loads paged resource lists in one of four modes fixed by type at construction: collection by
 * code, artist, stored items and play history. It also adds and deletes media, play history and
 * stored items. Each call builds a request from project constants and the device user id, sends it
 * through ApiService and subscribes to the result. List loads copy the server's page bean into
 * curPage, totalPages and totalCount, which nextPage and prevPage then step within before the
 * caller loads again. Failed result codes and stream errors go to the shared ResponseCallback,
 * while operation methods deliver successes to a per-call ResultCallback.
 */
package app.media.presenter;

import android.text.TextUtils;

import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import app.media.callback.ResponseCallback;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.media.MediaAddRessRequest;
import com.dr.iptv.msg.req.media.MediaResListOptRequest;
import com.dr.iptv.msg.req.res.ArtistResListRequest;
import com.dr.iptv.msg.req.user.play.PlayHisDelRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.media.MediaModeResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.util.List;

public class MediaListPresenter {
    /**
     * One-based page number sent with list requests. It is overwritten by the server's current
     * page after each successful list load, and nextPage and prevPage step it.
     */
    private int curPage = 1;
    /**
     * Page count from the last successful list response. It stays 0 until one arrives, so nextPage
     * returns false before the first load (1 >= 0).
     */
    private int totalPages = 0;
    private int totalCount = 0;
    private int pageSize = 8;
    /**
     * Collection code for mode 0 or artist code for mode 1, passed by loadByType. getTypeKey also
     * returns it as the key in mode 0.
     */
    private String code;

    private ApiService dataSource;
    private ResponseCallback listener;
    /**
     * Subscription of the latest request, replaced by every load and operation call.
     */
    private Disposable disposable;
    /**
     * Mode selector: 0 collection, 1 artist, 2 stored list, 3 play history. Any other value makes
     * loadByType do nothing.
     */
    private int type;

    /**
     * Creates its own IptvRequestRepository as the data source. The listener receives list results
     * and every failure report.
     */
    public MediaListPresenter(ResponseCallback listener, int type, String code) {
        dataSource = new IptvRequestRepository();
        this.listener = listener;
        this.type = type;
        this.code = code;
    }


    /**
     * Dispatches to the loader for the current mode using the current curPage. Callers set the
     * page first with resetPage, nextPage or prevPage.
     */
    public void loadByType() {
        switch (type) {
            case 0:
                loadCollect(code);
                break;
            case 1:
                loadArtist(code);
                break;
            case 2:
                loadStoreList();
                break;
            case 3:
                loadPlayHistory();
                break;
        }
    }

    /**
     * Requests one page of the user's stored resources, with resType and klokFlag fixed at 1. On
     * success the response's page bean replaces the paging state before the listener is told.
     */
    public void loadStoreList() {
        StoreResListRequest request = new StoreResListRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setKlokFlag(1);
        request.setCur(curPage);
        request.setPageSize(pageSize);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request(request, ConstantArg.getInstant().store_get_reslist(null), ResListResponse.class, new ResultCallback<ResListResponse>() {
            @Override
            public void onSuccess(ResListResponse resListResponse) {
                if (resListResponse.getCode() != ConstantCode.code_success) {
                    listener.onFail(resListResponse.getText());
                } else {
                    // Paging state comes from the server's page bean, not from the page that was
                    // requested.
                    curPage = resListResponse.getPb().getCur();
                    totalPages = resListResponse.getPb().getTotalPage();
                    totalCount = resListResponse.getPb().getTotalCount();
                    listener.onSuccess(resListResponse);
                }
            }
        });
    }

    /**
     * Requests one page of play history for resType 1, with klokFlag ending at 1. On success it
     * copies the page bean into the paging state, as loadStoreList does.
     */
    public void loadPlayHistory() {
        PlayHisResListRequest request = new PlayHisResListRequest();
        request.setProject(ConstantValue.project);
        request.setKlokFlag(0);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setPageSize(pageSize);
        request.setCur(curPage);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setKlokFlag(1);
        request(request, ConstantArg.getInstant().reslist(null), ResListResponse.class, new ResultCallback<ResListResponse>() {
            @Override
            public void onSuccess(ResListResponse resListResponse) {
                if (resListResponse.getCode() != ConstantCode.code_success) {
                    listener.onFail(resListResponse.getText());
                } else {
                    curPage = resListResponse.getPb().getCur();
                    totalPages = resListResponse.getPb().getTotalPage();
                    totalCount = resListResponse.getPb().getTotalCount();
                    listener.onSuccess(resListResponse);
                }
            }
        });
    }

    //====================GETTER=======================//

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Maps the mode to a numeric request type: mode 0 gives 100 and mode 1 gives 103. Modes 2, 3
     * or any other value give 101.
     */
    public int getRequestType() {
        int requestType = 101;
        switch (type) {
            case 0:
                requestType = 100;
                break;
            case 1:
                requestType = 103;
                break;
        }
        return requestType;
    }

    public int getTotalCount2() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Mode 0 returns the collection code itself and mode 1 returns "art". Every other mode returns
     * "collect".
     */
    public String getTypeKey() {
        String key = "collect";
        switch (type) {
            case 0:
                key = code;
                break;
            case 1:
                key = "art";
                break;
        }
        return key;
    }

    /**
     * Rewinds only the page number; totalPages keeps its old value until the next load.
     */
    public void resetPage() {
        curPage = 1;
    }

    /**
     * Advances only while below the last known page. With totalPages 3, curPage 3 returns false
     * and stays put, while curPage 2 becomes 3 and returns true. It does not load anything itself.
     */
    public boolean nextPage() {
        if (curPage >= totalPages) {
            return false;
        }
        curPage++;
        return true;
    }

    /**
     * Steps back but never below page 1, returning false when already on the first page.
     */
    public boolean prevPage() {
        if (curPage <= 1) {
            return false;
        }
        curPage--;
        return true;
    }

    /**
     * Fetches one page of a play bill by code through getPlayBillDetail rather than the shared
     * request helper. A non-success code is therefore checked here and reported to the listener,
     * and paging state changes only on success.
     */
    public void loadCollect(String code) {
        ListRequest listRequest = new ListRequest();
        listRequest.setCur(curPage);
        listRequest.setPageSize(pageSize);
        listRequest.setProject(ConstantValue.project);
        listRequest.setUserId(DeviceIdUtils.getUserId());
        listRequest.setNodeCode(ConstantValue.nodeCode);
        listRequest.setCode(code);
        // An empty stream is turned into a NoSuchElementException, so the error branch reports a
        // failure instead of nothing happening.
        disposable = dataSource.getPlayBillDetail(listRequest)
                .switchIfEmpty(new EmptyPlayBillObservable(this))
                .subscribe(response -> {
                    if (response.getCode() != ConstantCode.code_success) {
                        listener.onFail(response.getText());
                    } else {
                        curPage = response.getPb().getCur();
                        totalPages = response.getPb().getTotalPage();
                        totalCount = response.getPb().getTotalCount();
                        listener.onSuccess(response);
                    }
                }, e -> {
                    // Stream errors are logged and passed to the listener as a failure.
                    Logger.error("REQUEST ERROR-->" , e.getMessage());
                    listener.onFail(e.getMessage());
                });
    }

    /**
     * Loads one page of an artist's resources filtered by the configured music type. On success
     * the paging state follows the response's page bean.
     */
    public void loadArtist(String artistCode) {
        ArtistResListRequest request = new ArtistResListRequest();
        request.setCur(curPage);
        request.setPageSize(pageSize);
        request.setMusicType(ConstantCommon.musicType);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setArtistCode(artistCode);
        request.setUserId(DeviceIdUtils.getUserId());
        request(request, ConstantArg.getInstant().artist_reslist(null), ResListResponse.class, new ResultCallback<ResListResponse>() {
            @Override
            public void onSuccess(ResListResponse resListResponse) {
                if (resListResponse.getCode() != ConstantCode.code_success) {
                    listener.onFail(resListResponse.getText());
                } else {
                    curPage = resListResponse.getPb().getCur();
                    totalPages = resListResponse.getPb().getTotalPage();
                    totalCount = resListResponse.getPb().getTotalCount();
                    listener.onSuccess(resListResponse);
                }
            }
        });
    }

    /**
     * Sends a "del" operation for one resource of media type 1. Only a successful response reaches
     * the callback; a failure goes to the listener.
     */
    public void deleteMediaRes(String resCode, ResultCallback<MediaModeResponse> callback) {
        MediaResListOptRequest request = new MediaResListOptRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setMediaType(1);
        request.setOptType("del");
        request.setResCode(resCode);
        //프로젝트
        request.project = ConstantValue.project;
        request(request, ConstantArg.getInstant().opt_reslist(null), MediaModeResponse.class, callback);
    }

    /**
     * Adds one resource by code. The result is routed like every other request: success to the
     * callback, failure to the listener.
     */
    public void addMediaRes(String resCode, ResultCallback<MediaAddResResponse> callback) {
        MediaAddResRequest request = new MediaAddResRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(resCode);
        request.project = ConstantValue.project;
        request(request, ConstantArg.getInstant().add_res(null), MediaAddResResponse.class, callback);
    }

    /**
     * Builds its URL from the ROP host plus the fixed path media/add/ress, unlike the other calls.
     * The resource code goes into the code field, and sourceType is passed through unchanged.
     */
    public void addMediaRess(int sourceType, String resCode, ResultCallback<MediaAddResResponse> callback) {
        MediaAddRessRequest request = new MediaAddRessRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setSourceType(sourceType);
        request.setCode(resCode);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        String url = Okhttps_host.Host_rop + "media/add/ress";
        request(request, url, MediaAddResResponse.class, callback);
    }


    /**
     * Forwards range as given. A resCode is attached as a one-element code array only when it is
     * non-empty; otherwise the request carries no codes.
     */
    public void deletePlayHistory(int range, String resCode, ResultCallback<StoreDelResponse> callback) {
        PlayHisDelRequest request = new PlayHisDelRequest();
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        //삭제범위
        request.setRange(range);
        if (!TextUtils.isEmpty(resCode)) {
            request.setCodes(new String[]{resCode});
        }
        request(request, ConstantArg.getInstant().play_del_res(""), StoreDelResponse.class, callback);
    }


    /**
     * Stores one resource of resType 1 under the configured project item.
     */
    public void addStoreRes(String resCode, ResultCallback<StoreAddResponse> storeAddResponseResultCallback) {
        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setItem(ConstantCommon.projectItem);
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(resCode);
        request(request, ConstantArg.getInstant().store_add_res(""), StoreAddResponse.class, storeAddResponseResultCallback);
    }

    /**
     * Chooses the range from the input. For example, {"a","b"} sends range 0 with both codes,
     * while null or an empty array sends range 1 with no codes.
     */
    public void deleteStoreRes(String[] codes, ResultCallback<StoreDelResponse> storeDelResponseResultCallback) {
        StoreDelRequest request = new StoreDelRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setRange(1);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        if (codes != null && codes.length > 0) {
            request.setRange(0);
            request.setCodes(codes);
        } else
            request.setRange(1);

        request(request, ConstantArg.getInstant().store_del_res(""), StoreDelResponse.class, storeDelResponseResultCallback);
    }

    // failed codes go to the listener, successful responses to the given callback
    private <T, Y extends Response> void request(T req, String url, Class<Y> y, ResultCallback<Y> yResultCallback) {
        // The listener and the callback are each null-checked, so a missing one simply drops that
        // outcome. An empty stream becomes a NoSuchElementException through
        // EmptyResponseObservable and lands in the error branch.
        disposable = dataSource.requestObservable(req, url, y)
                .switchIfEmpty(new EmptyResponseObservable<Y>(this))
                .subscribe(response -> {
                    if (response.getCode() != ConstantCode.code_success) {
                        if (listener != null)
                            listener.onFail(response.getText());
                    } else {
                        if (yResultCallback != null)
                            yResultCallback.onSuccess(response);
                    }
                }, e -> {
                    // Errors are logged and reported to the listener as a failure, when one is set.
                    Logger.error( "REQUEST ERROR-->" , e.getMessage());
                    if (listener != null)
                        listener.onFail(e.getMessage());
                });
    }

    /**
     * Success-only callback; failures for the same request go to the presenter's listener instead.
     */
    public interface ResultCallback<Y> {
        void onSuccess(Y result);
    }

    /**
     * Calls the top activity's baseCommon.openKtv with false for this resource's code, the
     * counterpart of MediaResPresenter.addFavorite, which passes true. The top activity is cast to
     * BaseActivity.
     */
    public void removeFavorite(ResVo resVo) {
        BaseActivity activity = (BaseActivity) (ActivityStackManager.getInstance().getTopActivity());
        activity.baseCommon.openKtv(resVo.getCode(), false);
    }

    /**
     * Returns codes in list order, one per item: two items with codes A and B give {A, B}. An
     * empty list gives an empty array, which deleteStoreRes sends as range 1.
     */
    public String[] extractCodes(List<ResVo> resVos) {
        String[] codes = new String[resVos.size()];
        for (int i = 0, len = resVos.size(); i < len; i++) {
            codes[i] = resVos.get(i).getCode();
        }
        return codes;
    }

    /**
     * Earlier requests whose subscriptions were overwritten keep running; only the latest one is
     * disposed.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
