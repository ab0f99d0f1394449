package app.data.source;

import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;

/**
 * Main entry point for accessing ListBean.
 *
 * Api是实现分层思想，上层通过api与底层相互通信
 */
public interface ListApi {
    /**
     * onListLoaded answers loadList; onResListLoaded answers recommendation requests made through
     * ListRepository.
     */
    interface ListResultCallback{
        void onListLoaded(ListResponse listResponse);
        void onResListLoaded(ResListResponse resListResponse);
        void onFailed(String msg);
    }

    /**
     * 通过code分页获取列表数据
     * @param cur 当前页
     * @param pageSize 每页条数
     */
    void loadList(String code, int cur, int pageSize, ListResultCallback callback);

    void clear();

    /**
     * In ListRepository this is the code from the latest loadList call, or null before any call.
     */
    String getValue();
}
