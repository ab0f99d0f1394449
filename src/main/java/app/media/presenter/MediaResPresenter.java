/*
 * Loads pages of the user's media resource list and runs media and stored-item operations through
 * ApiService, using a page size fixed at construction. loadMediaList reports both outcomes to the
 * shared ResponseCallback. The private request helper, by contrast, sends only successful
 * responses to a per-call ListCallback, drops failing result codes and just logs stream errors.
 * optMediaRes reloads the remembered curPage after a successful operation, so a list load should
 * have set that page first.
 */
package app.media.presenter;

import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import app.media.callback.ResponseCallback;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.media.MediaResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.MediaResListOptRequestN;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

public class MediaResPresenter {
    private static final String TAG = "r";
    /**
     * Last page number passed to loadMediaList or loadMediaListAsync. It is 0 until one of them
     * sets it.
     */
    private int curPage;
    private int pageSize = 8;
    private int pageCount;
    private int resultCount;
    private ResponseCallback listener;
    private Disposable disposable;
    private ApiService dataSource;

    /**
     * The pageSize argument replaces the default of 8 and is sent with every list request.
     */
    public MediaResPresenter(ResponseCallback listener, int pageSize) {
        this.listener=listener;
        dataSource= new IptvRequestRepository();
        this.pageSize = pageSize;
    }

    /**
     * Calls the top activity's baseCommon.openKtv with true for this resource's code; the top
     * activity is cast to BaseActivity.
     */
    public  void addFavorite(ResVo resVo) {
        BaseActivity activity = (BaseActivity) (ActivityStackManager.getInstance().getTopActivity());
        activity.baseCommon.openKtv(resVo.getCode(), true);
    }

    /**
     * Responses with a non-success code are dropped without notifying anyone. Stream errors,
     * including the NoSuchElementException from an empty stream, are only logged, and the listener
     * is never used here.
     */
    private <T, Y extends Response> void request(T req, String url, Class<Y> y, ListCallback<Y> yListCallback) {

        disposable = dataSource.requestObservable(req, url, y)
                .switchIfEmpty(new EmptyMediaObservable<Y>(this))
                .subscribe(response -> {
                    if (response.getCode() == ConstantCode.code_success) {
                        if (yListCallback != null)
                            yListCallback.onSuccess(response);
                    }
                }, e -> {
                    Logger.error( "REQUEST ERROR-->" , e.getMessage());
                });
    }

    /**
     * Receives only successful responses from request; it has no failure method.
     */
    public interface ListCallback<Y> {
        void onSuccess(Y result);
    }

    /**
     * Records cur as the current page before sending, so a later optMediaRes reloads this page
     * even if this request fails.
     */
    public void loadMediaList(int cur){
        MediaResListRequest request = new MediaResListRequest();
        this.curPage = cur;
        request.setCur(cur);
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMediaType(1);
        request.setPageSize(pageSize);
        request.setUserId(DeviceIdUtils.getUserId());
        disposable = dataSource.requestObservable(request,OkhttpsArg.get_reslist, ResListResponse.class)
                .switchIfEmpty(new EmptyResListObservable(this))
                .subscribe(response -> {
                    if (response.getCode() != ConstantCode.code_success) {
                        if (listener != null)
                            listener.onFail(response.getText());
                    } else {
                        if (listener != null)
                            listener.onSuccess(response);
                    }
                }, e -> {
                    Logger.error( "REQUEST ERROR-->" , e.getMessage());
                    if (listener != null)
                        listener.onFail(e.getMessage());
                });
    }

    /**
     * Sends the same request as loadMediaList, but through the request helper. The result goes
     * only to the given callback, so failures reach neither that callback nor the listener.
     */
    public void loadMediaListAsync(int cur,ListCallback<ResListResponse> callback) {
        MediaResListRequest request = new MediaResListRequest();
        this.curPage = cur;
        request.setCur(cur);
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMediaType(1);
        request.setPageSize(pageSize);
        request.setUserId(DeviceIdUtils.getUserId());
        Logger.debug(TAG, "getMediaResList: url= "+ OkhttpsArg.get_reslist);
        request(request, OkhttpsArg.get_reslist, ResListResponse.class, callback);
    }

    /**
     * Applies optType to one resource, then on success reloads curPage through loadMediaList so
     * the listener gets the updated list. A failed operation triggers no reload.
     */
    public void optMediaRes(String resCode, String optType) {
        MediaResListOptRequestN request = new MediaResListOptRequestN();
        request.setProject(ConstantValue.project);
        request.setResCode(resCode);
        request.setMediaType(1);
        request.setOptType(optType);
        request.setUserId(DeviceIdUtils.getUserId());
        request(request, OkhttpsArg.opt_reslist,  MediaPlayerResponse.class, new ListCallback<MediaPlayerResponse>() {
            @Override
            public void onSuccess(MediaPlayerResponse response) {
                loadMediaList(curPage);
            }
        });
    }

    /**
     * Takes the resource type from the caller, unlike MediaListPresenter, which fixes it at 1.
     */
    public void addStoreRes(String resCode,int res_type, ListCallback<StoreAddResponse> callback) {
        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setItem(ConstantCommon.projectItem);
        request.setResType(res_type);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(resCode);
        Logger.debug(TAG, "addUserStore: ");
        request(request, OkhttpsArg.store_add_res,  StoreAddResponse.class, callback);
    }

    /**
     * Sends the given codes as they are, with no range and no node code set.
     */
    public void deleteStoreRes(String[] resCodes,int res_type, ListCallback<StoreDelResponse> callback) {
        StoreDelRequest request = new StoreDelRequest();
        request.setProject(ConstantValue.project);
        request.setCodes(resCodes);
        request.setResType(res_type);
        request.setUserId(DeviceIdUtils.getUserId());
        Logger.debug(TAG, "delUserStore: ");
        request(request, OkhttpsArg.store_del_res, StoreDelResponse.class, callback);
    }
}
