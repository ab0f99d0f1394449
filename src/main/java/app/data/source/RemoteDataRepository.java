package app.data.source;

import c.a.b_2;
import c.a.l_2;
import c.a.n_2;

import app.net.HttpHelper;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.delegate.FileCache;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.process.constant.ConstantArg;

public class RemoteDataRepository implements RemoteDataRepositoryApi {

    @Override
    public l_2<PageResponse> requestPage(PageRequest pageRequest) {
        // Page and tag requests share one pipeline: the HTTP call, then nonNullTransformer, then
        // ioMainTransformer, in this order.
        return l_2.create((n_2<PageResponse> emitter) ->
                        execute(pageRequest, ConstantArg.getInstant().page_get(null), emitter, PageResponse.class),
                b_2.ERROR)
                .compose(FileCache.nonNullTransformer())
                .compose(FileCache.ioMainTransformer());
    }

    @Override
    public l_2<MvListResponse> requestTagList(TagResListRequest request) {
        return l_2.create((n_2<MvListResponse> emitter) ->
                        execute(request, ConstantArg.getInstant().get_tag_list(null), emitter, MvListResponse.class),
                b_2.ERROR)
                .compose(FileCache.nonNullTransformer())
                .compose(FileCache.ioMainTransformer());
    }

    @Override
    public l_2<NewSongResListResponse> requestNewSongList(NewSongResListRequest request) {
        // Returns null, unlike the other two methods, so there is no stream to compose or
        // subscribe to.
        return null;
    }

    /**
     * Posts the request as JSON to path. Results reach the callback through
     * GenericRequestCallback, which also logs them.
     */
    private <T, D>  void execute(T request, String path, n_2<D> callback, Class<D> responseClass) {
        HttpHelper.postJson(path, request, new GenericRequestCallback(this, responseClass, callback, path, request));
    }
}
