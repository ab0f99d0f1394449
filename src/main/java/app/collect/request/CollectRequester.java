/*
 * Posts collect-related requests as JSON through HttpHelper and routes each reply to its own
 * subscriber, which reports to the shared CollectCallback. The store paths and the background-list
 * path are resolved once in the constructor, while the resource-info path is resolved on every
 * call. The callback field is package-visible so the subscribers in this package can read it.
 */
package app.collect.request;

import app.util.Logger;

import com.dr.iptv.msg.req.play.PlayBgListRequest;
import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.brivetor.process.constant.ConstantArg;

import app.collect.callback.CollectCallback;
import app.net.HttpHelper;

public class CollectRequester {

    private String addCollectPath;
    private String delCollectPath;
    private String bgListPath;


    CollectCallback callback;
    private String logTag = "RadioDataSource";
    public CollectRequester(CollectCallback callback) {
        // Each path is stored as a String at construction, so later changes to what ConstantArg
        // returns do not reach an existing instance.
        addCollectPath = ConstantArg.getInstant().store_add_res("");
        delCollectPath = ConstantArg.getInstant().store_del_res("");
        bgListPath = ConstantArg.getInstant().bglist("");

        this.callback = callback;
    }

    public void delCollect(StoreDelRequest request) {

        if (request == null) {
            return;
        }
        Logger.i(logTag,"delCollect: ");
        HttpHelper.postJson(delCollectPath, request,  new DelCollectSubscriber(this, StoreDelResponse.class, request));
    }


    public void addCollect(StoreAddRequest request) {

        if (request == null) {
            return;
        }
        Logger.i(logTag,"addCollect: ");
        HttpHelper.postJson(addCollectPath, request, new AddCollectSubscriber(this, StoreAddResponse.class, request));
    }

    /**
     * Unlike the other senders, this one does not check for a null request. BgListPresenter only
     * calls it with a request it has just built.
     */
    public void loadBgList(PlayBgListRequest request) {
        HttpHelper.postJson(bgListPath, request, new BgListSubscriber(this, PlayBgListResponse.class));
    }

    public void loadResInfo(ResInfoRequest request) {
        if (request == null) {
            return;
        }
        HttpHelper.postJson(ConstantArg.getInstant().get_info(""), request, new ResInfoSubscriber(this, ResInfoResponse.class));
    }
}
