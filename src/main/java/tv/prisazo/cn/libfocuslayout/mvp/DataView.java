package tv.prisazo.cn.libfocuslayout.mvp;

/**
 * Screen-side receiver for first-page data, appended page data, or a failure message.
 */
public interface DataView<T>{
     void onGetDataSuccess(T data);

     void onAddDataSuccess(T data);

     void onFailed(String errMsg);
}
