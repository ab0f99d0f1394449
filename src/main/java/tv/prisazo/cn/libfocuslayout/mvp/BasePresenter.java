/*
 * Presenter that registers itself as the data source's callback, sends the stored request through
 * getData, and routes results to the view. On success it records hasMore, advances the request's
 * next page, and calls onAddDataSuccess or onGetDataSuccess depending on isLoadMore. A null or
 * unsuccessful result becomes onFailed with a fixed message.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

public abstract class BasePresenter<DataSource extends BaseDataSource<DataCallback<Data>, Data>,
        View extends DataView<Data>, Request extends PageRequest2, Data extends PageResult>
        implements Presenter<View, Request>, DataCallback<Data> {

    protected final DataSource mDataSource;
    public Request mRequest;

    protected View mView;

    private boolean mLoadMore = false;

    public BasePresenter(DataSource mDataSource) {
        this.mDataSource = mDataSource;
        // setCallback is package-private, so this constructor is where the source and the
        // presenter get linked.
        mDataSource.setCallback(this);
    }

    @Override
    public void setView(View view) {
        this.mView = view;
    }

    @Override
    public void cancelAllRequest() {
        if (mDataSource != null) {
            mDataSource.cancelAllRequest();
        }
    }

    @Override
    public void cancelCurrentRequest() {
        if (mDataSource != null) {
            mDataSource.cancelCurrentRequest();
        }
    }

    @Override
    public void setRequest(Request request) {
        mRequest = request;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //获取数据
    public void getData() {
        // mRequest is passed as-is, so setRequest must be called before getData.
        mDataSource.getData(mRequest);
    }

    public boolean hasMore() {
        return mLoadMore;
    }

    public void onDestroy() {
        mDataSource.destroyAllRequest();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //请求接口数据回调

    @Override
    public void onGetDataSuccess(Data data) {
        if (data == null) {
            mView.onFailed("返回数据为空!");
            return;
        }
        if (!data.isSuccess()) {
            mView.onFailed("请求失败");
            return;
        }
        // mRequest and mView must both be set by the time a result arrives, since both are used
        // here.
        mLoadMore = data.hasMore();
        mRequest.updateNextPage(data.getNextPage());
        if (data.isLoadMore()) {
            mView.onAddDataSuccess(data);
        } else {
            mView.onGetDataSuccess(data);
        }
    }

    @Override
    public void onFailed(String errMsg) {
        mView.onFailed(errMsg);
    }
}
