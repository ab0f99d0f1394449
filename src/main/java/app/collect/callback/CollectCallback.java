/*
 * Receives the results of CollectRequester's posts from its subscribers: one method for each kind
 * of successful request, and onFailed with the error or server text.
 */
package app.collect.callback;

import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;

public interface CollectCallback {
    void onBgListLoaded(PlayBgListResponse playBgListResponse);

    void onResInfoLoaded(ResInfoResponse response);

    /**
     * resCode is read from the request that was sent, not from the response.
     */
    void onAddCollect(StoreAddResponse storeAddResponse, String resCode);

    void onDelCollect(StoreDelResponse response, String resCode);

    void onFailed(String message);
}
