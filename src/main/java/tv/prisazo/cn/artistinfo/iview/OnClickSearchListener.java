/*
 * A single callback that receives the clicked SearchArtistInfo.
 */
package tv.prisazo.cn.artistinfo.iview;

import tv.prisazo.cn.artistinfo.entity.SearchArtistInfo;

public interface OnClickSearchListener {
    void onClick(SearchArtistInfo artistVo);
}
