/*
 * Builds store-add, store-delete and resource-info requests from a ResVo plus the shared project,
 * node and user identity, then passes them to CollectRequester. CollectRequester posts them and
 * reports back through its CollectCallback. toggleCollect picks add or delete from the item's
 * flag, and loadResInfo leaves building to buildResInfoRequest. Each public entry point does
 * nothing when given a null ResVo.
 */
package app.collect.presenter;

import app.collect.request.CollectRequester;
import app.util.Logger;

import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantValue;

public class CollectPresenter {

    private CollectRequester requester;
    private String logTag = "BasePlayPresenter";

    public CollectPresenter(CollectRequester requester) {
        this.requester = requester;
    }

    /**
     * codes holds only the one given code, which DelCollectSubscriber later reads back as index 0
     * for onDelCollect. range is 0 here, not the 1 that ResDataRepository uses to delete
     * everything.
     */
    private StoreDelRequest buildDelRequest(String resCode) {
        StoreDelRequest request = new StoreDelRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setCodes(new String[]{resCode});
        request.setUserId(DeviceIdUtils.getUserId());
        request.setProject(ConstantValue.project);
        request.setResType(2);
        request.setRange(0);
        return request;
    }


    // flag 为 1 时取消收藏，否则添加收藏
    public void toggleCollect(ResVo resVo) {

        if (resVo != null) {
            // Any flag other than 1, such as 0 or 2, leads to an add request.
            int favCount = resVo.getFlag();
            String resCode = resVo.getCode();
            if (favCount == 1) {
                requester.delCollect(buildDelRequest(resCode));
            } else {
                requester.addCollect(buildAddRequest(resCode));
            }
        }
    }

    /**
     * resType 2 matches the delete request above, so a toggle acts on the same resource type in
     * both directions.
     */
    private StoreAddRequest buildAddRequest(String resCode) {
        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setItem(ConstantCommon.projectItem);
        request.setResType(2);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(resCode);

        return request;
    }


    public void loadResInfo(ResVo resVo, int resType) {
        if (resVo == null) {
            return;
        }
        requester.loadResInfo(buildResInfoRequest(resVo, resType));
    }

    /**
     * Returns null for a null ResVo. loadResInfo already guards against that, and
     * CollectRequester.loadResInfo also drops a null request.
     */
    public ResInfoRequest buildResInfoRequest(ResVo resVo, int resType) {
        if (resVo != null) {
            ResInfoRequest request = new ResInfoRequest();
            request.setResType(resType);
            request.setProject(ConstantValue.project);
            request.setAlbumCode(resVo.getAlbumCode());
            request.setUserId(DeviceIdUtils.getUserId());
            request.setNodeCode(ConstantValue.nodeCode);
            request.setResCode(resVo.getCode());
            Logger.i(logTag,"getResInfoRequest: ");
            return request;
        }
        return null;
    }
}
