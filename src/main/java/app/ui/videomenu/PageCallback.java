package app.ui.videomenu;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;

/**
 * Passes the response on only when its code is code_success.
 */
class PageCallback extends ResponseCallback<PageResponse>   {
        final BaseVideoMenuFragment fragment;

    PageCallback(BaseVideoMenuFragment baseVideoMenuFragment, Class responseClass)
        {
                super(responseClass);
                fragment = baseVideoMenuFragment;
            }

        @Override
        public void onSuccess(PageResponse pageResponse)
        {
                // Any other code is dropped silently, so onPageLoaded is not called and
                // pageResponse stays null, which lets a later loadPage retry. A reply arriving after
                // a page was stored is dropped, so a second request adds no tiles twice.
                if(pageResponse.getCode() == ConstantCode.code_success && fragment.pageResponse == null) {
                    fragment.onPageLoaded(pageResponse);
                }
            }
}
