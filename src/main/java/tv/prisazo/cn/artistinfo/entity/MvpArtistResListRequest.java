/*
 * Paging adapter for the artist resource list request; moving to a page writes its number into
 * cur.
 */
package tv.prisazo.cn.artistinfo.entity;

import com.dr.iptv.msg.req.res.ArtistResListRequest;

import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class MvpArtistResListRequest extends ArtistResListRequest implements PageRequest2 {
    @Override
    public void updateNextPage(int nextPage) {
        setCur(nextPage);
    }
}
