/*
 * Loads list pages over HTTP POST. loadList fills one reused ListRequest with the code, page, page
 * size, node, project and user id, then requestList posts it with a ListCallback that relays the
 * result to the caller. requestRecommendations posts a caller-built request and relays the result
 * through ResListCallback. The last code passed to loadList is kept so getValue can return it.
 */
package app.remote.impl;

import android.content.Context;

import app.data.source.ListApi;
import app.data.source.ListApi.ListResultCallback;
import app.net.HttpHelper;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

public class ListRepository implements ListApi {

    /**
     * Reused for every loadList call; each call overwrites the fields it sets before posting.
     */
    private ListRequest listRequest;
    private Context context;

    private String code;
    public ListRepository(Context context){
        this.context = context;
        listRequest = new ListRequest();

    }


    @Override
    public void loadList(String code, int cur, int pageSize, ListResultCallback callback) {

        this.code = code;
        listRequest.setCode(code);
        listRequest.setCur(cur);
        listRequest.setNodeCode(ConstantValue.nodeCode);
        listRequest.setProject(ConstantValue.project);
        listRequest.setPageSize(pageSize);
        listRequest.setUserId(DeviceIdUtils.getUserId());
        requestList(listRequest,callback);
    }

    public void requestList(ListRequest request ,ListResultCallback callback){
        HttpHelper.postData(context, OkhttpsArg.menu_detail,"", request,new ListCallback(this,ListResponse.class,callback),true);
    }

    public void requestRecommendations(RecommendRequest request, ListResultCallback callback){
        // Posted with a null context, unlike requestList, which passes the stored one.
        HttpHelper.postData(null, ConstantArg.getInstant().recommend_res(""),"", request, new ResListCallback(this,ResListResponse.class,callback),true);
    }


    @Override
    public void clear() {
        // Cancels the requests issued with this context, then drops the reference.
        HttpHelper.cancelAll(context);
        context = null;
    }

    @Override
    public String getValue() {
        return code;
    }
}
