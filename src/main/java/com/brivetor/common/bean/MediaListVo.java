package com.brivetor.common.bean;

import com.dr.iptv.msg.vo.ListVo;

/**
 * Extends ListVo with an imgsec string and imgsecs, which is typed as Object and so can hold any
 * value it is given.
 */
public class MediaListVo extends ListVo {
    public String imgsec;
    public Object imgsecs;

    public String getImgsec() {
        return imgsec;
    }

    public void setImgsec(String imgsec) {
        this.imgsec = imgsec;
    }

    public Object getImgsecs() {
        return imgsecs;
    }

    public void setImgsecs(Object imgsecs) {
        this.imgsecs = imgsecs;
    }
}
