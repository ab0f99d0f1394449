package app.data.source;

import c.a.E;
import c.a.F;

import com.dr.iptv.msg.res.page.PageResponse;

class CategoryPageSubscriber implements F<PageResponse> {
    final EmptyCategoryApi source;

    CategoryPageSubscriber(EmptyCategoryApi source) {
        this.source = source;
    }

    /**
     * The emitter is left untouched: no item, completion or error is ever sent.
     */
    @Override
    public void subscribe(E<PageResponse> e) {
        // 不发出任何数据
    }
}
