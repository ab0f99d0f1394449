/*
 * Implemented by SimilarityArtFragment, which replaces its list on onGetDataSuccess, appends on
 * onAddDataSuccess and logs onFail messages.
 */
package tv.prisazo.cn.artistinfo.iview;

import java.util.List;

import tv.prisazo.cn.artistinfo.entity.ArtistVo;

public interface SimilarityArtListView {

    void onGetDataSuccess(List<ArtistVo> data);

    void onAddDataSuccess(List<ArtistVo> data);

    void onFail(String e);
}
