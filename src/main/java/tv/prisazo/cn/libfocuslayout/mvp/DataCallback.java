package tv.prisazo.cn.libfocuslayout.mvp;

/**
 * Receives a single data source result: either the loaded data or a failure message.
 */
public interface DataCallback<T> {
     void onGetDataSuccess(T data);

     void onFailed(String message);
}
