/*
 * Gives Gson the full generic type PageBean<HistoryResVo>, so history pages deserialize into typed
 * HistoryResVo items.
 */
package app.fragment2;

import com.dr.iptv.util.PageBean;
import com.google.gson.reflect.TypeToken;
import com.brivetor.common.bean.vo.HistoryResVo;

class HistoryPageTypeToken extends TypeToken<PageBean<HistoryResVo>> {
    final UserHistoryFragment fragment;

    HistoryPageTypeToken(UserHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
