package app.history.repository;

import c.a.l_2;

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
 * Each method takes the request it sends and returns an l_2 typed by the expected response.
 * getProductSalesInfo takes no request.
 */
public interface ApiService {

    l_2<ProductSalesInfoGetResponse> getProductSalesInfo();

    l_2<HotListResponse> getHotList(HotListRequest request);

    l_2<ResListResponse> getRecommendRes(RecommendRequest request);

    /**
     * 获取专辑下资源列表
     */
    l_2<AlbumResListResponse> getAlbumResList(AlbumResListRequest request);

    /**
     * 获取节目单
     */
    l_2<PlayBillDetailResponse> getPlayBillDetail(ListRequest request);

    /**
     * Shares the ResListResponse type with the search, tag, artist, favourite and history lists,
     * so one list handler can serve them all.
     */
    l_2<ResListResponse> getMediaResList(MediaResListRequest request);

    /**
     * 获取对应代码的一页内容
     */
    l_2<PageResponse> getPage(PageRequest request);

    l_2<ResListResponse> getArtistResList(ArtistResListRequest request);

    l_2<ResInfoResponse> getResInfo(ResInfoRequest request);

    /**
     * 发起搜索请求
     */
    l_2<ResListResponse> searchResList(ResListRequest request);

    l_2<ResListResponse> getTagResList(TagResListRequest request);

    /**
     * 删除观影历史记录
     */
    l_2<Response> deletePlayHistoryRes(PlayHisDelRequest request);

    /**
     * 获取观影历史记录影片列表
     */
    @Deprecated
    l_2<HistoryListResponse> getPlayHistory(PlayHisResListRequest request);

    /**
     * 收藏操作
     */
    l_2<StoreAddResponse> addStoreRes(StoreAddRequest request);

    /**
     * 取消收藏操作
     */
    l_2<Response> deleteStoreRes(StoreDelRequest request);

    /**
     * 获取收藏资源列表
     */
    l_2<ResListResponse> getStoreResList(StoreResListRequest request);

    l_2<PopupListResponse> getPopupList(PopupListRequest request);

    /**
     * 获取随机资源列表
     */
    l_2<SearchListResponse> getRandResList(RandResListRequest request);

    /**
     * 通用请求方法
     */
    <X, Y> l_2<X> requestObservable(Y request, String path, Class<X> dataClass);

    l_2<ListResponse> getMenuDetail(ListRequest request);

    /**
     * 观影历史记录
     */
    l_2<ResListResponse> getPlayHistoryResList(PlayHisResListRequest request);

}
