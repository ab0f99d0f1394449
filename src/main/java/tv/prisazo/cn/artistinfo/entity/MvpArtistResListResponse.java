/*
 * Maps the resource list page bean onto the paging result interface, with a missing bean read as a
 * single finished first page.
 */
package tv.prisazo.cn.artistinfo.entity;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.process.constant.ConstantCode;

import tv.prisazo.cn.libfocuslayout.mvp.PageResult;

public class MvpArtistResListResponse extends ResListResponse implements PageResult{
    @Override
    public boolean isSuccess() {
        return this.code == ConstantCode.code_success;
    }

    @Override
    public boolean hasMore() {
        // With cur 2 and last 5, hasMore is true and isLastPage false; with cur 5 they swap.
        // Without pb both are false.
        return getPb() != null && (getPb().getCur() != getPb().getLast());
    }

    @Override
    public boolean isLastPage() {
        return getPb() != null && getPb().getCur() == getPb().getLast();
    }

    @Override
    public boolean isLoadMore() {
        return getPb() != null && getPb().getCur() != 1;
    }

    @Override
    public int getNextPage() {
        // Falls back to page 1 when pb is missing.
        return getPb() == null ? 1 : getPb().getNext();
    }
}
