/*
 * Response holder for a paged list of ResVo items, with a result code, a stream number and text,
 * plus two checks that read those fields.
 */
package com.brivetor.common.bean;

import android.text.TextUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

public class NewSongResListResponse {
    private String code;
    private PageBean<ResVo> pb;
    private String streamNo;
    private String text;

    public String getCode() {
        return code;
    }

    public PageBean<ResVo> getPb() {
        return pb;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public String getText() {
        return text;
    }

    /**
     * False when there is no page bean. Otherwise true while the current page differs from the
     * last one: cur 2 with last 5 gives true, and 5 with 5 gives false.
     */
    public boolean isLoadMore(){

        return pb!=null&&pb.getCur()!=pb.getLast();
    }

    /**
     * Succeeds only when code is exactly "10000000"; null or any other code gives false.
     */
    public boolean isSuccess(){

        return !TextUtils.isEmpty(code)&& TextUtils.equals("10000000",code);
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setPb(PageBean<ResVo> pb) {
        this.pb = pb;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setText(String text) {
        this.text = text;
    }
}
