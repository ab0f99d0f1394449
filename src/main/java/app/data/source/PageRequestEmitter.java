/*
 * Subscription body for HomePageDataSource.requestPage. Each subscribe call posts the captured
 * PageRequest as JSON to OkhttpsArg.page_get.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.net.HttpHelper;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.OkhttpsArg;

class PageRequestEmitter implements ObservableOnSubscribe<PageResponse> {
    final HomePageDataSource dataSource;
    final PageRequest request;

    PageRequestEmitter(HomePageDataSource dataSource, PageRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<PageResponse> e) {
        // Passing this subscription's emitter ties the reply to the subscriber that triggered this
        // post.
        HttpHelper.postJson(OkhttpsArg.page_get, request, new PageRequestCallback(this, PageResponse.class, e));
    }
}
