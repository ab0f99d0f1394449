/*
 * Subscription body for HomePageDataSource.requestNewSongList. Each subscribe call posts the
 * captured request as JSON and wires the result back through a NewSongListCallback.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.net.HttpHelper;

import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.classicalsong.model.NewSongRemoteModel;

class NewSongListEmitter implements ObservableOnSubscribe<NewSongResListResponse> {
    final HomePageDataSource dataSource;
    final NewSongResListRequest request;

    NewSongListEmitter(HomePageDataSource dataSource, NewSongResListRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<NewSongResListResponse> e) {
        // The callback receives this subscription's emitter, so the response reaches only the
        // subscriber whose subscribe call sent the post.
        HttpHelper.postJson(NewSongRemoteModel.LATELY_URL, request, new NewSongListCallback(this, NewSongResListResponse.class, e));
    }
}
