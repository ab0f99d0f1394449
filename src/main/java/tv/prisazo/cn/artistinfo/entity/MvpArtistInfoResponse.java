/*
 * Adapts the artist info reply to the paging result interface as a single page. Success is a match
 * with the shared success code, and every paging query reports that no further page exists.
 */
package tv.prisazo.cn.artistinfo.entity;

import android.text.TextUtils;

import com.dr.iptv.msg.res.res.ArtistInfoResponse;
import com.brivetor.process.constant.ConstantCode;

import tv.prisazo.cn.libfocuslayout.mvp.PageResult;

public class MvpArtistInfoResponse extends ArtistInfoResponse implements PageResult {
    @Override
    public boolean isSuccess() {
        return this.code == ConstantCode.code_success;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isLastPage() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public int getNextPage() {
        // Always 1, in line with the single-page paging answers above.
        return 1;
    }


    /**
     * True when an artist exists and at least one of name, country, occupation or representative
     * works is non-empty; an artist with only a country set, for example, still counts as having
     * detail.
     */
    public boolean hasDetail(){
        boolean has = getArtist() != null;
        if (has){
            boolean isNameEmpty = TextUtils.isEmpty(getArtist().getFnName());
            boolean isAreaEmpty = TextUtils.isEmpty(getArtist().getCountry());
            boolean isCareerEmpty = TextUtils.isEmpty(getArtist().getOccup());
            boolean isReqResListEmpty = TextUtils.isEmpty(getArtist().getRepresent());
            has = !isNameEmpty || !isAreaEmpty || !isCareerEmpty || !isReqResListEmpty;
        }
        return has;

    }
}
