/*
 * Declares the app's remote calls as RxJava Flowables, each pairing a request type from the
 * message or common bean packages with the response type the caller can expect. Many lists share
 * ResListResponse, so callers tell those results apart by the method they called, not by the type.
 * Delete calls answer with the base Response, while adding to the store has its own
 * StoreAddResponse. The generic requestObservable lets a caller name any path and response class,
 * the same shape HistoryPresenter uses privately.
 */
package app.history.repository;

import io.reactivex.Flowable;

import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.album.AlbumResListRequest;
import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.media.MediaResListRequest;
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
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.common.bean.request.PopupListRequest;
import com.brivetor.common.bean.request.RandResListRequest;
import com.brivetor.common.bean.response.HistoryListResponse;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.response.PlayBillDetailResponse;
import com.brivetor.common.bean.response.PopupListResponse;
import com.brivetor.common.bean.response.ProductSalesInfoGetResponse;
import com.brivetor.common.bean.response.SearchListResponse;

/**
 * Each method takes the request it sends and returns a Flowable typed by the expected response.
 * getProductSalesInfo takes no request.
 */
public interface ApiService {

    Flowable<ProductSalesInfoGetResponse> getProductSalesInfo();

    /**
     * The request comes from the message package and the response from the common bean package.
     */
    Flowable<HotListResponse> getHotList(HotListRequest request);

    /**
     * Answered with the generic ResListResponse, like the media, artist, search, tag, store-list
     * and play-history list calls.
     */
    Flowable<ResListResponse> getRecommendRes(RecommendRequest request);

    /**
     * 获取专辑下资源列表
     */
    Flowable<AlbumResListResponse> getAlbumResList(AlbumResListRequest request);

    /**
     * 获取节目单
     */
    Flowable<PlayBillDetailResponse> getPlayBillDetail(ListRequest request);

    /**
     * Media resources come back as a ResListResponse, not as a type of their own.
     */
    Flowable<ResListResponse> getMediaResList(MediaResListRequest request);

    /**
     * 获取对应代码的一页内容
     */
    Flowable<PageResponse> getPage(PageRequest request);

    /**
     * Artist lists also use ResListResponse; only the request type marks this as an artist
     * listing.
     */
    Flowable<ResListResponse> getArtistResList(ArtistResListRequest request);

    /**
     * The same ResInfoRequest and ResInfoResponse pair that CollectRequester posts directly
     * through HttpHelper.
     */
    Flowable<ResInfoResponse> getResInfo(ResInfoRequest request);

    /**
     * 发起搜索请求
     */
    Flowable<ResListResponse> searchResList(ResListRequest request);

    /**
     * Tag-based listing, again answered with a ResListResponse.
     */
    Flowable<ResListResponse> getTagResList(TagResListRequest request);

    /**
     * 删除观影历史记录
     */
    Flowable<Response> deletePlayHistoryRes(PlayHisDelRequest request);

    /**
     * 获取观影历史记录影片列表
     */
    @Deprecated
    Flowable<HistoryListResponse> getPlayHistory(PlayHisResListRequest request);

    /**
     * 收藏操作
     */
    Flowable<StoreAddResponse> addStoreRes(StoreAddRequest request);

    /**
     * 取消收藏操作
     */
    Flowable<Response> deleteStoreRes(StoreDelRequest request);

    /**
     * 获取收藏资源列表
     */
    Flowable<ResListResponse> getStoreResList(StoreResListRequest request);

    /**
     * Both the request and the response come from the common bean package, not the message
     * package.
     */
    Flowable<PopupListResponse> getPopupList(PopupListRequest request);

    /**
     * 获取随机资源列表
     */
    Flowable<SearchListResponse> getRandResList(RandResListRequest request);

    /**
     * 通用请求方法
     */
    <X, Y> Flowable<X> requestObservable(Y request, String path, Class<X> dataClass);

    /**
     * Takes the same ListRequest as getPlayBillDetail; only the method chosen tells a ListResponse
     * apart from a PlayBillDetailResponse.
     */
    Flowable<ListResponse> getMenuDetail(ListRequest request);

    /**
     * 观影历史记录
     */
    Flowable<ResListResponse> getPlayHistoryResList(PlayHisResListRequest request);

}
