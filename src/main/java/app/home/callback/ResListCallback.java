/*
 * Delivers ResVo lists: a first page with its PageBean, items appended later, or an error message.
 */
package app.home.callback;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

import java.util.List;

public interface ResListCallback {
    void onPageDataLoaded(List<ResVo> resList, PageBean<ResVo> pageBean);
    void onAddDataSuccess(List<ResVo> resList);
    void onFail(String errorMessage);
}
