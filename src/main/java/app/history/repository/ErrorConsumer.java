/*
 * Turns a failure in a UBP data source stream into a log line and a fixed failure text for the
 * callback. The Throwable's own details go nowhere.
 */
package app.history.repository;

import app.util.Logger;

import io.reactivex.functions.Consumer;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class ErrorConsumer implements Consumer<Throwable> {

    final UbpDataSource dataSource;

    final tv.prisazo.cn.libfocuslayout.mvp.DataCallback callback;

    ErrorConsumer(UbpDataSource dataSource, DataCallback callback) {

        this.dataSource = dataSource;
        this.callback = callback;

    }
    @Override
    public void accept(Throwable throwable) {
        Logger.info("UBPDataSource", "==>服务错误");
        // A null callback is tolerated, and the error is then only logged.
        if (callback != null) {
            callback.onFailed("服务错误");
        }
    }
}
