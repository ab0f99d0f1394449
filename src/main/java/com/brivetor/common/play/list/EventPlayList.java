/*
 * Play list that posts each load result on the default EventBus as a PlayListDataBean: false for a
 * failed or empty load, true for a new page. When a page arrives for playback, it tells the host
 * which resource to play and prefetches the following page. It uses DefaultTypeChecker and, in VIP
 * mode, sends browsable types straight to a random request.
 */
package com.brivetor.common.play.list;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.listener.PlayListDataBean;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.play.type.DefaultTypeChecker;
import com.brivetor.common.play.type.TypeChecker;

public class EventPlayList extends DefaultPlayList {


    public EventPlayList(PlayerHost playerAdapter, int pageSize) {
        super(playerAdapter, pageSize);
    }




    @Override
    public void onPageLoaded(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount) {
        super.onPageLoaded(isGoPlay, resultBean, loadCount);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayListDataBean(false, isGoPlay));
    }


    @Override
    public void onPageChanged(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount) {
        super.onPageChanged(isGoPlay, resultBean, loadCount);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayListDataBean(true, isGoPlay));
        // Runs only for play requests, after the base class has stored the page and position, so
        // getCurrentRes returns the item at selectPosition.
        if (isGoPlay) {
            if (playerAdapter != null) {
                playerAdapter.selectRes(getCurrentRes(), loadCount);
            }

            // Prefetches page playCur + 1 without playback while the player is not within the last
            // two cached items and the server reports more pages; the prefetched page's
            // onPageChanged has isGoPlay false, so it starts no further prefetch.
            if (canLoadNextPage() && hasMorePages()) {
                dispatchRequest(false, dataType, dataValue, playCur + 1);
            }
        }
    }

    @Override
    protected TypeChecker createDataSource() {
        return new DefaultTypeChecker();
    }

    @Override
    public void requestDataByType(boolean isGoPlay, String dataType2, String msg, int cur, int position) {
        super.requestDataByType(isGoPlay, dataType2, msg, cur, position);
    }

    @Override
    public void dispatchRequest(boolean isGoPlay, String type, String value, int cur) {
        // The random request does not send cur and uses the current loadCount field, since this
        // signature has no count parameter.
        if (isVipMode() && resolver.isBrowsable(type, getResType(), isVipMode())) {
            requestRandom(isGoPlay, value, getLoadCount());
        } else {
            super.dispatchRequest(isGoPlay, type, value, cur);
        }
    }

}
