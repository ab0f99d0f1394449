/*
 * Adapts the artist info request to the paging interface; there is one page, so updateNextPage
 * ignores its argument.
 */
package tv.prisazo.cn.artistinfo.entity;

import com.dr.iptv.msg.req.res.ArtistInfoRequest;

import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class MvpArtistInfoRequest extends ArtistInfoRequest implements PageRequest2{

    @Override
    public void updateNextPage(int nextPage) {
        //no paging for this request
    }
}
