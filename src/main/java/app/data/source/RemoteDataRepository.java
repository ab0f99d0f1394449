/*
 * Builds Flowable request streams that post a request body as JSON and emit the typed response.
 * requestPage and requestTagList each create a Flowable whose body calls execute, then pass the
 * stream through FileCache's nonNullTransformer and then its ioMainTransformer. execute hands the
 * emitter to a GenericRequestCallback, which emits, fails or completes it.
 */
package app.data.source;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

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
    public Flowable<PageResponse> requestPage(PageRequest pageRequest) {
        // The path comes from ConstantArg inside the lambda, so it is looked up again on each
        // subscription rather than once here. With BackpressureStrategy.ERROR, an item the
        // downstream has not requested is signalled as an error rather than buffered.
        return Flowable.create((FlowableEmitter<PageResponse> emitter) ->
                        execute(pageRequest, ConstantArg.getInstant().page_get(null), emitter, PageResponse.class),
                BackpressureStrategy.ERROR)
                .compose(FileCache.nonNullTransformer())
                .compose(FileCache.ioMainTransformer());
    }

    @Override
    public Flowable<MvListResponse> requestTagList(TagResListRequest request) {
        // Same shape as requestPage: the path is looked up per subscription and MvListResponse is
        // the type the callback parses into.
        return Flowable.create((FlowableEmitter<MvListResponse> emitter) ->
                        execute(request, ConstantArg.getInstant().get_tag_list(null), emitter, MvListResponse.class),
                BackpressureStrategy.ERROR)
                .compose(FileCache.nonNullTransformer())
                .compose(FileCache.ioMainTransformer());
    }

    @Override
    public Flowable<NewSongResListResponse> requestNewSongList(NewSongResListRequest request) {
        // Returns null, not a Flowable, so callers must not subscribe to this result directly.
        return null;
    }

    /**
     * Shared by the request methods. The type parameters tie the emitter to the response class,
     * and path and request are passed to the callback so they can be logged with the response.
     */
    private <T, D>  void execute(T request, String path, FlowableEmitter<D> callback, Class<D> responseClass) {
        HttpHelper.postJson(path, request, new GenericRequestCallback(this, responseClass, callback, path, request));
    }
}
