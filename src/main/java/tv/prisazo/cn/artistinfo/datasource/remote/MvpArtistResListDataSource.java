/*
 * Turns one page of an artist's resource list into an RxJava Observable for BaseDataSource by
 * posting the paging request as JSON. A successful reply is emitted, an error ends the stream, and
 * the after hook completes it. Each callback checks disposal first, so a cancelled subscription
 * sees no events.
 */
package tv.prisazo.cn.artistinfo.datasource.remote;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brivetor.process.constant.ConstantArg;

import okhttp3.Call;

import tv.prisazo.cn.artistinfo.entity.MvpArtistResListResponse;
import tv.prisazo.cn.libfocuslayout.mvp.BaseDataSource;
import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;
import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

/**
 * 歌手资源，返回的集合
 */
public class MvpArtistResListDataSource extends BaseDataSource<DataCallback<MvpArtistResListResponse>, MvpArtistResListResponse>
{

    @Override
    protected Observable<MvpArtistResListResponse> getDataObservable(final PageRequest2 request)
    {
        return Observable.create(new ObservableOnSubscribe<MvpArtistResListResponse>()
        {
            @Override
            public void subscribe(final ObservableEmitter<MvpArtistResListResponse> emitter) throws Exception
            {
                // The request is captured by reference, so each subscription posts whatever page
                // number updateNextPage last stored in it.
                HttpHelper.postJson(ConstantArg.getInstant().artist_reslist(""), request, new ResponseCallback<MvpArtistResListResponse>(MvpArtistResListResponse.class)
                {
                    @Override
                    public void onSuccess(MvpArtistResListResponse response)
                    {
                        if (!emitter.isDisposed()) emitter.onNext(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // After onError the emitter reports itself disposed, so the completion in
                        // onAfter does not also fire.
                        if (!emitter.isDisposed()) emitter.onError(e);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        // Runs after the outcome callback and after the base after-work, so a
                        // successful page arrives as onNext followed by onComplete.
                        if (!emitter.isDisposed()) emitter.onComplete();
                    }
                });
            }
        });
    }
}
