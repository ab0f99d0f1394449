/*
 * Raw-typed Rx consumer that hands each emitted item to the data source's callback as
 * onGetDataSuccess, and skips it when no callback is set.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

class SuccessConsumer implements io.reactivex.functions.Consumer {

    final BaseDataSource dataSource;

    SuccessConsumer(BaseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Object data) {
        if (dataSource.mCallback != null) {
            dataSource.mCallback.onGetDataSuccess(data);
        }
    }
}
