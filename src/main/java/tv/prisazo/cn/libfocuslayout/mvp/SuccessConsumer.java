package tv.prisazo.cn.libfocuslayout.mvp;

class SuccessConsumer implements c.a.e.g_2 {

    final BaseDataSource dataSource;

    SuccessConsumer(BaseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Object data) {
        // Results arriving while no callback is set are dropped.
        if (dataSource.mCallback != null) {
            dataSource.mCallback.onGetDataSuccess(data);
        }
    }
}
