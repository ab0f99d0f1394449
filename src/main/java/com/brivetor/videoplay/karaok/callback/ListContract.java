/*
 * Contracts for a paged resource list: an item-selection listener, a view that takes loaded ResVo
 * items, and a source that fetches pages.
 */
package com.brivetor.videoplay.karaok.callback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;

import java.util.List;

public interface ListContract {
    interface ItemSelectListener{
        void onItemSelected(String itemId, int position);
    }

    interface ListView2{
        /**
         * 请求成功更新UI
         *
         * @param resData 结果数据
         */
        void onGetDataSuccess(List<ResVo> resData);

        boolean isActive();

        void dismissLoading();
    }

    interface DataSource{
        /**
         * Errors come back through the same ResListResponse and String pair as success.
         */
        void loadList(String strWhere, int page, int itemsPerPage,
                      final BiCallback<ResListResponse, String> callback);
    }
}
