/*
 * Receives ResVo lists for initial and added data, plus a failure string.
 */
package tv.prisazo.cn.artistinfo.iview;

import com.dr.iptv.msg.vo.ResVo;

import java.util.List;

public interface ArtistResListView {

    void onGetDataSuccess(List<ResVo> data);

    void onAddDataSuccess(List<ResVo> data);

    void onFail(String e);
}
