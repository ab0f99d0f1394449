/*
 * Subscription body for HomePageDataSource.requestTagMvList. Each subscribe call posts the
 * captured TagResListRequest as JSON to OkhttpsArg.get_tag_list.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.net.HttpHelper;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.process.constant.OkhttpsArg;

class TagListEmitter implements ObservableOnSubscribe<MvListResponse> {
    final HomePageDataSource dataSource;
    final TagResListRequest request;

    TagListEmitter(HomePageDataSource dataSource, TagResListRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<MvListResponse> e) {
        // This subscription's emitter goes into the callback, so the MV list reaches only the
        // subscriber that sent this post.
        HttpHelper.postJson(OkhttpsArg.get_tag_list, request, new MvListCallback(this, MvListResponse.class, e));
    }
}
