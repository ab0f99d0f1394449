/*
 * Response that describes a page: its page ID and the list of SectVo sections, plus the inherited
 * Response status.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.SectVo;

import java.util.List;

public class PageSetResponse extends Response {
    private String pageId;
    private List<SectVo> sects;


    public String getPageId() {
        return pageId;
    }

    public List<SectVo> getSects() {
        return sects;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSects(List<SectVo> sects) {
        this.sects = sects;
    }

    /**
     * Prints only pageId and sects, not the inherited Response fields; sects uses the list's own
     * toString, so an unset list prints as "null".
     */
    @Override
    public String toString() {
        return "PageSetResponse{" +
                "pageId='" + pageId + '\'' +
                ", sects=" + sects +
                '}';
    }
}
