package app.data.source;

/**
 *  页面数据回调
 */
public interface PageResultCallback<T> {

    /**
     * 请求成功
     *
     * @param pgData page data
     */
    void onSuccess(T pgData);

    /**
     * 请求失败
     */
    void onFailed(String message);

    /**
     * 原始数据
     */
    void onRawResponse(String data);

}
