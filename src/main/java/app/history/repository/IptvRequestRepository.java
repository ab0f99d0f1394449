/*
 * Turns typed IPTV requests into Flowables that each post one JSON request and emit the parsed
 * reply. Every endpoint method picks a URL from ConstantArg, ConstantHost or the UBP host, then
 * passes it with the request and response class to requestObservable. There the request starts
 * inside Flowable.create, through doRequest and a NetworkCacheSubscriber that holds the emitter. A
 * null item is turned into a NetError, and the work runs on the io scheduler with results
 * delivered on the Android main thread.
 */
package app.history.repository;

import app.net.HttpHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.album.AlbumResListRequest;
import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.media.MediaResListRequest;
import com.dr.iptv.msg.req.page.InitPageRequest;
import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.res.ArtistResListRequest;
import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.req.user.play.PlayHisDelRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.page.InitPageResponse;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.google.gson.Gson;
import com.brivetor.common.bean.NetError;
import com.brivetor.common.bean.request.PopupListRequest;
import com.brivetor.common.bean.request.ProductSalesRequest;
import com.brivetor.common.bean.request.RandResListRequest;
import com.brivetor.common.bean.response.HistoryListResponse;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.response.PlayBillDetailResponse;
import com.brivetor.common.bean.response.PopupListResponse;
import com.brivetor.common.bean.response.ProductSalesInfoGetResponse;
import com.brivetor.common.bean.response.SearchListResponse;
import com.brivetor.common.constant.ConstantHost;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

public class IptvRequestRepository implements ApiService {

    Gson gson;

    /**
     * subscribeOn moves the create lambda, and with it the HTTP call in doRequest, onto an io
     * thread. observeOn then hands every item, error and completion to the main thread.
     */
    private <T> FlowableTransformer<T, T> ioToMainScheduler() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares the reslist URL with getPlayHistory; only the parsed class differs, ResListResponse
     * here and HistoryListResponse there.
     */
    @Override
    public Flowable<ResListResponse> getPlayHistoryResList(PlayHisResListRequest request) {
       return requestObservable(request, ConstantArg.getInstant().reslist(null), ResListResponse.class);
    }

    @Override
    public Flowable<PageResponse> getPage(PageRequest request) {
        return requestObservable(request, ConstantArg.getInstant().page_get(null), PageResponse.class);
    }

    @Override
    public Flowable<ListResponse> getMenuDetail(ListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().menu_detail(null), ListResponse.class);
    }

    /**
     * A null item becomes the NetError with code 3 instead of travelling downstream, and any
     * non-null item is re-emitted unchanged through flatMap.
     */
    private <T> FlowableTransformer<T, T> rejectNullData() {
        return upstream -> upstream.flatMap((stringStringBaseRequestBody) -> {
            if (stringStringBaseRequestBody == null) {
                return Flowable
                        .error(new NetError("返回数据为空", 3));
            } else {
                return Flowable.just(stringStringBaseRequestBody);
            }
        });
    }


    @Override
    public Flowable<ResListResponse> getTagResList(TagResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().get_tag_list(null), ResListResponse.class);
    }

    /**
     * Unlike most endpoints here, this URL comes from ConstantHost and is built with an empty
     * string rather than null.
     */
    @Override
    public Flowable<SearchListResponse> getRandResList(RandResListRequest request) {
        return requestObservable(request, ConstantHost.getInstant().searchRandList(""), SearchListResponse.class);
    }

    /**
     * Also resolved through ConstantHost, with null as the argument.
     */
    public Flowable<InitPageResponse> getInitPage(InitPageRequest request) {
        return requestObservable(request, ConstantHost.getInstant().page_init(null), InitPageResponse.class);
    }

    @Override
    public Flowable<ResListResponse> getStoreResList(StoreResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().store_get_reslist(null), ResListResponse.class);
    }

    @Override
    public Flowable<HistoryListResponse> getPlayHistory(PlayHisResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().reslist(null), HistoryListResponse.class);
    }

    /**
     * Deletions are parsed only as the base Response, so callers see just its code and text.
     */
    @Override
    public Flowable<Response> deleteStoreRes(StoreDelRequest request) {
        return requestObservable(request, ConstantArg.getInstant().store_del_res(null), Response.class);
    }

    @Override
    public Flowable<Response> deletePlayHistoryRes(PlayHisDelRequest request) {
        return requestObservable(request, ConstantArg.getInstant().play_del_res(null), Response.class);
    }

    @Override
    public Flowable<AlbumResListResponse> getAlbumResList(AlbumResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().album_res_list(null), AlbumResListResponse.class);
    }

    /**
     * Posts to the same menu_detail URL as getMenuDetail but parses the reply as
     * PlayBillDetailResponse.
     */
    @Override
    public Flowable<PlayBillDetailResponse> getPlayBillDetail(ListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().menu_detail(null), PlayBillDetailResponse.class);
    }

    @Override
    public Flowable<StoreAddResponse> addStoreRes(StoreAddRequest request) {
        return requestObservable(request, ConstantArg.getInstant().store_add_res(null), StoreAddResponse.class);
    }

    /**
     * Nothing is sent when this returns: the POST happens on subscription, and every new
     * subscriber sends it again. The null filter is composed before the scheduler switch, so its
     * NetError also arrives on the main thread.
     */
    @Override
    public <X, Y> Flowable<X> requestObservable(Y y, String url, Class<X> clazz) {
        return Flowable
                .<X>create(emitter -> doRequest(y, url, emitter, clazz), BackpressureStrategy.ERROR)
                .compose(rejectNullData())
                .compose(ioToMainScheduler())
                ;
    }


    @Override
    public Flowable<HotListResponse> getHotList(HotListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().search_hot_list(null), HotListResponse.class);
    }

    @Override
    public Flowable<ResListResponse> getRecommendRes(RecommendRequest request) {
        return requestObservable(request, ConstantArg.getInstant().recommend_res(null), ResListResponse.class);
    }

    @Override
    public Flowable<PopupListResponse> getPopupList(PopupListRequest request) {
        return null;
    }

    @Override
    public Flowable<ResListResponse> getMediaResList(MediaResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().get_reslist(null), ResListResponse.class);
    }

    @Override
    public Flowable<ResListResponse> searchResList(ResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().search_reslist(null), ResListResponse.class);
    }

    @Override
    public Flowable<ResInfoResponse> getResInfo(ResInfoRequest request) {
        return requestObservable(request, ConstantArg.getInstant().get_info(null), ResInfoResponse.class);
    }

    @Override
    public Flowable<ResListResponse> getArtistResList(ArtistResListRequest request) {
        return requestObservable(request, ConstantArg.getInstant().artist_reslist(null), ResListResponse.class);
    }

    /**
     * Builds its own request from UserConfig: city id as areas, province id, the member id from
     * the stored member info, and the project code. The URL is Host_ubp followed by
     * "product/sales/info/get", the same path UbpDataSource posts to.
     */
    @Override
    public Flowable<ProductSalesInfoGetResponse> getProductSalesInfo() {
        ProductSalesRequest request1 = new ProductSalesRequest();
        request1.areas = UserConfig.getUserInfo().userCityId;
        request1.project = ConstantValue.project;
        request1.memberId = UserConfig.getMemberInfo().memberId;
        request1.province = UserConfig.getUserInfo().userProvinceId;
        return requestObservable(request1, Okhttps_host.Host_ubp + "product/sales/info/get", ProductSalesInfoGetResponse.class);
    }

    /**
     * NetworkCacheSubscriber receives this repository, the response class, the emitter, the URL
     * and the request, and it is the only link from the HTTP result back to the Flowable.
     */
    private <T, D> void doRequest(T t, String url, FlowableEmitter<D> e, Class<D> clazz) {
        HttpHelper.postJson(url, t , new NetworkCacheSubscriber(this, clazz, e, url, t));
    }
}
