/*
 * Concrete play list that reports load state to a PlayerHost: failed or empty loads call
 * setLoading with the isGoPlay flag, and BaseTypeChecker classifies the data types. It adds
 * position helpers over the cached items. It also forces the 100-item page size for history and
 * collection lists whenever a request is dispatched, including page fetches that do not go through
 * requestDataByType.
 */
package com.brivetor.common.play.list;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.play.type.BaseTypeChecker;
import com.brivetor.common.play.type.TypeChecker;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;

public class DefaultPlayList extends BasePlayList {

    protected PlayerHost playerAdapter;

    public DefaultPlayList(PlayerHost playerHost, int pageSze) {
        // Context and user id are taken from the application singleton and DeviceIdUtils when the
        // list is built.
        super(AppCommon.getInstance().getApplicationContext(), DeviceIdUtils.getUserId(), pageSze);
        playerAdapter = playerHost;
    }

    @Override
    public boolean isSpecialPlay() {
        if (resolver.isBrowsable(dataType, resType, isVipMode())) {
            return true;
        } else {
            return false;
        }
    }


    protected boolean canLoadNextPage() {
        // No further page is needed once every item is cached. Otherwise loading is allowed while
        // playIndex is more than one item before the last cached one: with 40 items cached, index
        // 37 allows it and 38 does not.
        if (totalCount == countAllRes()) {
            return false;
        }

        boolean canLoad = playIndex < countAllRes() - 1 - 1;
        return canLoad;
    }

    public boolean isFirstItem() {
        return getRelativeIndex() == 0;
    }

    public boolean isLastItem() {
        // Compares the index relative to the lowest cached start with the number of cached items,
        // so it marks the end of the loaded range rather than of the whole list.
        return getRelativeIndex() == countAllRes() - 1;
    }

    public boolean isAlbumPlay() {
        return resolver.isSearch(dataType, resType, isVipMode());
    }

    @Override
    public void onPageLoaded(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount) {
        if (playerAdapter != null) {
            playerAdapter.setLoading(isGoPlay);
        }
    }

    @Override
    public void onPageChanged(boolean isGoPlay, PageBean<ResVo> resultBean, int loadCount) {
        // Only an empty page triggers setLoading; resultBean must be non-null here.
        if (resultBean.getDataList().size() <= 0 && playerAdapter != null) {
            playerAdapter.setLoading(isGoPlay);
        }
    }

    @Override
    protected TypeChecker createDataSource() {
        return new BaseTypeChecker();
    }

    @Override
    public void dispatchRequest(boolean isGoPlay, String code, String nodeCode, int cur) {
        // 播放历史/收藏    每页100
        if (resolver.isHistory(code, nodeCode) || resolver.isCollect(code, nodeCode)) {
            // Setting the size here also covers dispatchRequest calls that skip requestDataByType,
            // such as the next-page prefetch.
            setReqPageSize(getPageSize());
        }

        super.dispatchRequest(isGoPlay, code, nodeCode, cur);
    }

    @Override
    public int getPageSize() {
        return 100;
    }
}
