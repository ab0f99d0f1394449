/*
 * Subscription body for EmptyCategoryApi's page Observable. It sends no item, completion or error,
 * so subscribers receive no events.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.dr.iptv.msg.res.page.PageResponse;

class CategoryPageSubscriber implements ObservableOnSubscribe<PageResponse> {
    final EmptyCategoryApi source;

    CategoryPageSubscriber(EmptyCategoryApi source) {
        this.source = source;
    }

    @Override
    public void subscribe(ObservableEmitter<PageResponse> e) {
        // 不发出任何数据
    }
}
