/*
 * Rebuilds an album's paged resource list as a generic resource list response. The paging counters
 * and the envelope fields code, stream number, text and b are copied as they are. Each album item
 * becomes a new ResVo carrying its code, name, artist, image, album code, sort and flag.
 */
package com.brivetor.common.play;

import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.AlbumResVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

import java.util.ArrayList;

public class ResConverter {
    /**
     * 专辑内资源列表转换成ResListResponse
     */
    public static ResListResponse toResListResponse(AlbumResListResponse alr) {
        // A null response, a missing page bean, or a null or empty item list all yield null
        // instead of an empty response, so callers must check for null.
        if (alr == null
                || alr.getPb() == null
                || alr.getPb().getDataList() == null
                || alr.getPb().getDataList().size() == 0) {
            return null;
        }
        PageBean<ResVo> pageBean = new PageBean<>();
        pageBean.setTotalCount(alr.getPb().getTotalCount());
        pageBean.setTotalPage(alr.getPb().getTotalPage());
        pageBean.setCur(alr.getPb().getCur());
        pageBean.setPageSize(alr.getPb().getPageSize());
        pageBean.setDataList(new ArrayList<>());
        // Items keep their order, so a page of 3 album entries becomes 3 ResVo at indices 0 to 2;
        // fields not copied are left as a new ResVo has them.
        for (int i = 0; i < alr.getPb().getDataList().size(); i++) {
            AlbumResVo vo = alr.getPb().getDataList().get(i);
            ResVo mediaRes = new ResVo();
            mediaRes.setCode(vo.code);
            mediaRes.setName(vo.name);
            mediaRes.setArtistName(vo.artistName);
            mediaRes.setImage(vo.image);
            mediaRes.setAlbumCode(vo.albumCode);
            mediaRes.setSort(vo.sort);
            mediaRes.setFlag(vo.flag);
            pageBean.getDataList().add(mediaRes);
        }
        ResListResponse response = new ResListResponse();
        response.setPb(pageBean);
        response.setCode(alr.getCode());
        response.setStreamNo(alr.getStreamNo());
        response.setText(alr.getText());
        response.setB(alr.getB());
        return response;
    }
}
