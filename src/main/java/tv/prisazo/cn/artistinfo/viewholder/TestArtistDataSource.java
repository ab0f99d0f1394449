/*
 * Serves fake artist pages after 500 ms, for use in place of the remote source. getPhotoWallData
 * sets the cancel flag to true and posts a message carrying that call's request and callback.
 * handleMessage takes the pair from the message, and while the flag is set it builds a five-page
 * response with random images from a fixed pool. cancelRequest clears the flag and removes queued
 * messages. Earlier messages are not removed when a new request arrives, so several quick calls
 * each get their own reply.
 */
package tv.prisazo.cn.artistinfo.viewholder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tv.prisazo.cn.artistinfo.datasource.ArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListRequest;
import tv.prisazo.cn.artistinfo.entity.ArtistInfoListResponse;
import tv.prisazo.cn.artistinfo.entity.ArtistPageBean;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;

public class TestArtistDataSource implements ArtistInfoDataSource {

    /**
     * Handler and image list are static, so all instances share one handler queue and cancel
     * flag.
     */
    private static final DelayHandler handler = new DelayHandler();
    /**
     * Filled once by the static block below; its size sets the bound for the random image index.
     */
    private static List<String> mImgUrls = new ArrayList<>();

    @Override
    public void cancelRequest() {
        // Clears the flag and removes any queued message, so a cancelled request delivers
        // nothing.
        handler.setDelayLoading(false);
        // Code 0 matches obtainMessage(0, ...) in getPhotoWallData, so every pending fake reply is
        // dropped.
        handler.removeMessages(0);
    }

    @Override
    public void getPhotoWallData(ArtistInfoListRequest request, Callback callback) {
        handler.setDelayLoading(true);
        handler.setRequest(request);
        handler.setCallback(callback);
        // The request and callback travel inside the message, so each reply reaches the callback
        // of its own call even after later calls overwrite the handler fields.
        handler.sendMessageDelayed(handler.obtainMessage(0, new Object[]{request, callback}), 500);
    }


    static {
        // Image pool for generated items; each item takes one entry picked at random.
        mImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1527595964562&di=94686d71801eb4f060042ea1353a55b3&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2Fbba1cd11728b4710655829d1c9cec3fdfc0323bc.jpg");
        mImgUrls.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2395101882,3028995140&fm=200&gp=0.jpg");
        mImgUrls.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1701441230,2531082053&fm=27&gp=0.jpg");
        mImgUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1190335590,1210879295&fm=27&gp=0.jpg");
        mImgUrls.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2638192391,814905016&fm=27&gp=0.jpg");
    }
    private static class DelayHandler extends Handler {
        ArtistInfoListRequest mRequest;
        ArtistInfoDataSource.Callback mCallback;
        /**
         * Shared by all pending messages and checked at delivery, so a cancel affects every queued
         * reply until the next getPhotoWallData sets it again.
         */
        private boolean delayLoading = true;
        private static final String TAG = "DelayHandler";

        public void setCallback(ArtistInfoDataSource.Callback mCallback) {
            this.mCallback = mCallback;
        }

        void setDelayLoading(boolean delayLoading) {
            this.delayLoading = delayLoading;
        }

        /**
         * Always reports five pages. For cur 3 the page fields are pre 2, cur 3, next 4. For cur 5
         * next stays 5, and for cur 1 pre is 1.
         */
        private ArtistInfoListResponse getLocalTestData() {
            ArtistInfoListResponse response = new ArtistInfoListResponse();
            int cur = mRequest.getCur();
            response.setCode("10000000");
            ArtistPageBean<ArtistVo> pb = new ArtistPageBean<>();
            pb.setFirst(1);
            pb.setLast(5);

            pb.setPre(Math.max(1, cur - 1));
            // Caps the reported page at 5; the item branch below still uses the raw cur, so cur 6
            // gets a full page.
            pb.setCur(Math.min(cur, 5));
            pb.setNext(Math.min(cur + 1, 5));

            pb.setTotalPage(5);
            List<ArtistVo> artists = new ArrayList<>();
            // The last page is short by two items: with pageSize 10 and cur 5 it yields 8 items
            // named test item 40 to test item 47.
            if (mRequest.getCur() == 5) {
                for (int i = 0; i < mRequest.getPageSize() - 2; i++) {
                    ArtistVo artistVo = new ArtistVo();
                    // A new Random per item, so images repeat freely within a page.
                    int index = new Random().nextInt(mImgUrls.size());
                    artistVo.setImage(mImgUrls.get(index));
                    artistVo.setName("test item " + (mRequest.getPageSize() * (cur - 1) + i));
                    artists.add(artistVo);
                }
            } else {
                // Full page: with pageSize 10 and cur 2 the names run from test item 10 to test
                // item 19.
                for (int i = 0; i < mRequest.getPageSize(); i++) {
                    ArtistVo artistVo = new ArtistVo();
                    int index = new Random().nextInt(mImgUrls.size());
                    artistVo.setImage(mImgUrls.get(index));
                    artistVo.setName("test item " + (mRequest.getPageSize() * (cur - 1) + i));
                    artists.add(artistVo);
                }
            }

            pb.setArtList(artists);
            response.setPb(pb);
            return response;
        }

        @Override
        public void handleMessage(Message msg) {
            // Replaces the fields set through setRequest and setCallback with the pair packed into
            // this message, so those setter values are never the ones used here.
            Object[] pending = (Object[]) msg.obj;
            mRequest = (ArtistInfoListRequest) pending[0];
            mCallback = (ArtistInfoDataSource.Callback) pending[1];
            // When the flag is off the reply is not delivered; the request's page number is only
            // logged.
            if (delayLoading) {
                mCallback.onSuccess(getLocalTestData());
            } else {
                Log.d(TAG, "handleMessage: 取消请求 " + mRequest.getCur());
            }
        }

        void setRequest(ArtistInfoListRequest mRequest) {
            this.mRequest = mRequest;
        }
    }
}
