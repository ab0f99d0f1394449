package tv.prisazo.cn.libfocuslayout.mvp;

/**
 * Forwards an Rx error to the data source's callback as onFailed with the throwable's localized
 * message, and does nothing if no callback is set.
 */
class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final BaseDataSource dataSource;

    ErrorConsumer(BaseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Throwable throwable) {
        if (dataSource.mCallback != null) {
            dataSource.mCallback.onFailed(throwable.getLocalizedMessage());
        }
    }
}
