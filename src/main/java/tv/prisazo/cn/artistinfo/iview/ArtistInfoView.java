/*
 * Receives ArtistVo lists for an initial load and for added data, plus a failure string.
 */
package tv.prisazo.cn.artistinfo.iview;

import java.util.List;

import tv.prisazo.cn.artistinfo.entity.ArtistVo;

public interface ArtistInfoView {

    void onGetDataSuccess(List<ArtistVo> data);

    void onAddDataSuccess(List<ArtistVo> data);

    void onFailed(String e);
}
