/*
 * Fetches MV data by posting JSON to server addresses. loadTagMvList posts to the tag-list address
 * with MvListCallback, and loadMvDetail posts to the menu-detail address with MvDetailCallback.
 * Both relay to the caller's MvListResultCallback.
 */
package app.remote.impl;

import android.util.Log;

import app.data.source.MvListApi;
import app.data.source.MvListApi.MvListResultCallback;
import app.net.HttpHelper;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.brivetor.libmain.entity.request.TagListRequest;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.process.constant.ConstantArg;

public class MvListRepository implements MvListApi {

    @Override
    public void loadMvDetail(TagListRequest request, MvListResultCallback callback) {
        HttpHelper.postJson(ConstantArg.getInstant().menu_detail(""),request,new MvDetailCallback(this,MvListResponse.class,callback));
    }

    @Override
    public void clear() {
        // Cancels by the tag-list address, the same value loadTagMvList posts to.
        HttpHelper.cancelByTag(ConstantArg.getInstant().get_tag_list(""));
    }

    @Override
    public void loadTagMvList(TagResListRequest request, MvListResultCallback callback) {
        Log.i("dev", "getMvList: ");
        HttpHelper.postJson(ConstantArg.getInstant().get_tag_list(""), request, new MvListCallback(this,MvListResponse.class,callback));
    }
}
