/*
 * Feeds the BaseDataSource pipeline with a single artist info fetch by wrapping one JSON POST to
 * the artist info endpoint in an RxJava Observable. Each subscription sends the request again. A
 * success emits the response, an error ends the stream, and the after hook completes it. Every
 * emission first checks disposal, so a subscriber that has already gone away receives nothing.
 */
package tv.prisazo.cn.artistinfo.datasource.remote;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brivetor.process.constant.OkhttpsArg;

import okhttp3.Call;

import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoResponse;
import tv.prisazo.cn.libfocuslayout.mvp.BaseDataSource;
import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;
import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class MvpArtistInfoDataSource extends BaseDataSource<DataCallback<MvpArtistInfoResponse>, MvpArtistInfoResponse> {

    @Override
    protected Observable<MvpArtistInfoResponse> getDataObservable(final PageRequest2 request) {
        return Observable.create(new ObservableOnSubscribe<MvpArtistInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MvpArtistInfoResponse> emitter) throws Exception {
                HttpHelper.postJson(OkhttpsArg.artist_info, request, new ResponseCallback<MvpArtistInfoResponse>(MvpArtistInfoResponse.class) {
                    @Override
                    public void onSuccess(MvpArtistInfoResponse response) {
                        // Skipped when the subscriber disposed before the reply arrived.
                        if (!emitter.isDisposed()) emitter.onNext(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // RxJava's create emitter marks itself disposed after onError, so the
                        // completion in onAfter is then skipped.
                        if (!emitter.isDisposed()) emitter.onError(e);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        // Placed after super.onAfter so the base callback finishes its own
                        // after-work before the stream completes; on success the order is onNext
                        // then onComplete.
                        if (!emitter.isDisposed()) emitter.onComplete();
                    }
                });
            }
        });
    }
}
