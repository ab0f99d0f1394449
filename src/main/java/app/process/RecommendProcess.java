/*
 * Sends two paged POST requests through HttpHelper: recommended resources for a user, and
 * resources similar to a given resource code. Both URLs come from the ConstantArg singleton and
 * results go straight to the caller's ResponseCallback; the object keeps only an optional Context
 * set through setContext.
 */
package app.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.SimilarRequest;
import com.google.gson.Gson;
import com.brivetor.process.constant.ConstantArg;

public class RecommendProcess {

    private static final String TAG = "RecommendProcess";
    /**
     * Null until setContext is called, and only requestRecommend passes it on, so it must be set
     * before that request if one is needed.
     */
    private Context context;

    /*推荐资源*/
    public void requestRecommend(String project, String userId, int cur,
                                 int pageSize, ResponseCallback callback) {
        RecommendRequest recommendRequest = new RecommendRequest();
        recommendRequest.cur = cur;
        recommendRequest.pageSize = pageSize;
        recommendRequest.project = project;
        recommendRequest.userId = userId;
        Logger.log(TAG, "recommendRes: ");
        // Unlike requestSimilar, this passes the stored context and true as the final flag, the
        // flag OrderHistoryProcess names withAuth.
        HttpHelper.postData(context, ConstantArg.getInstant().recommend_res(""), "",
                recommendRequest, callback, true);
    }

    /*相似歌曲*/
    public void requestSimilar(String project, String code, int cur, int pageSize,
                               ResponseCallback callback){
        SimilarRequest similarRequest = new SimilarRequest();
        similarRequest.cur = cur;
        similarRequest.pageSize = pageSize;
        similarRequest.project = project;
        similarRequest.resCode = code;
        Logger.log(TAG, "similarRes: "+new Gson().toJson(similarRequest));
        HttpHelper.postData(null, ConstantArg.getInstant().similar_res(""), "", similarRequest, callback, false);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
