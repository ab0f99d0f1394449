/*
 * Reports a hot-list result either as a loaded response or as an error message.
 */
package app.home.callback;

import com.brivetor.common.bean.response.HotListResponse;

public interface HotListCallback {
    void onHotListLoaded(HotListResponse response);

    void onFail(String errorMessage);
}
