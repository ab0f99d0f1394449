/*
 * Fetches the artist list over HTTP, debounced by 300 ms through a Handler. getPhotoWallData
 * stores the request and callback on the handler and schedules one delayed message. When that
 * message fires, handleMessage posts the stored request and routes the parsed response to the
 * callback's onSuccess or onFailed. cancelRequest calls HttpHelper.cancelAll for the app instance
 * and drops any message still waiting. The handler fields are the only state, so each call
 * overwrites the request and callback of the one before.
 */
package tv.prisazo.cn.artistinfo.viewholder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.brivetor.common.constant.ConstantHost;
import com.brivetor.common.ui.application.AppCommon;

import tv.prisazo.cn.artistinfo.datasource.ArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListRequest;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListResponse;

public class ArtistInfoRemoteDataSource implements ArtistInfoDataSource {

    /**
     * Created with the no-arg Handler constructor, so it binds to the Looper of the thread that
     * builds this data source, and handleMessage runs on that thread.
     */
    private DelayHandler mHandler = new DelayHandler();
    /**
     * Message code shared by scheduling and cancelling, so removeMessages removes only this
     * source's pending request.
     */
    private int mRequestCode = 0x10086;

    @Override
    public void cancelRequest() {
        HttpHelper.cancelAll(AppCommon.getInstance());
        mHandler.removeMessages(mRequestCode);
    }

    @Override
    public void getPhotoWallData(ArtistInfoListRequest request, Callback callback) {
        // The fields are read only when the message fires, so whatever is stored here at that
        // moment is what gets posted.
        mHandler.setRequest(request);
        mHandler.setCallback(callback);
        // The post happens 300 ms later on the handler's thread; cancelRequest can still remove it
        // until then. A request still waiting is replaced, so the latest one is sent once.
        mHandler.removeMessages(mRequestCode);
        mHandler.sendEmptyMessageDelayed(mRequestCode, 300);
    }

    private static class DelayHandler extends Handler {
        ArtistInfoListRequest mRequest;
        ArtistInfoDataSource.Callback mCallback;
        private static final String TAG = "DelayHandler";

        public void setCallback(ArtistInfoDataSource.Callback mCallback) {
            this.mCallback = mCallback;
        }


        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: start request " + mRequest);
            // The stored request is sent as the body to the artist list endpoint built with an
            // empty argument.
            HttpHelper.postData(AppCommon.getInstance(),
                    ConstantHost.getInstant().search_engine_artistlist(""),
                    "", mRequest, new ResponseCallback<ArtistInfoListResponse>(ArtistInfoListResponse.class) {
                        @Override
                        public void onSuccess(ArtistInfoListResponse artistInfoListBean) {
                            // A reply is parsed but may still report failure, so the body's own
                            // success flag chooses onSuccess or onFailed, and onFailed receives
                            // the response text.
                            if (artistInfoListBean.isSuccess()) {
                                mCallback.onSuccess(artistInfoListBean);
                            } else {
                                mCallback.onFailed(artistInfoListBean.getText());
                            }

                        }
                    }, false);
        }

        void setRequest(ArtistInfoListRequest mRequest) {
            this.mRequest = mRequest;
        }
    }
}
