/*
 * Performs one UBP POST per subscription. It logs the path with the JSON-serialized parameters,
 * then posts the parameters as JSON, and a ResponseObserver forwards the reply to the emitter.
 */
package app.history.repository;

import app.net.HttpHelper;

import app.util.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RequestObservableSource implements ObservableOnSubscribe {

    final Class responseType;

    final Object params;
    final String path;
    final UbpDataSource dataSource;

    RequestObservableSource(UbpDataSource dataSource, String path, Object params, Class responseType) {
        this.dataSource = dataSource;
        this.path = path;
        this.params = params;
        this.responseType = responseType;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        Logger.info("UBPDataSource", path + dataSource.getGson().toJson(params));

        // Paths are relative, so "ott/member/update" is posted to HOST_UBP + "ott/member/update".
        HttpHelper.postJson(UbpDataSource.HOST_UBP + path, params, new ResponseObserver(this, responseType, emitter));
    }
}
