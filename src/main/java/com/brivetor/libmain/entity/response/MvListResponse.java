/*
 * Holds a video list reply: a result code and text, a page of ResVo items and a stream number,
 * with helpers for success and further pages.
 */
package com.brivetor.libmain.entity.response;

import android.text.TextUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

/**
 * 功能：视频列表 接口返回值
 */
public class MvListResponse {

    private String text;
    private String code;
    private PageBean<ResVo> pb;
    private String streamNo;

    /**
     * 正常代码的定义
     */
    public boolean isSuccess() {
        // Success only when code is exactly the string "10000000"; a null or empty code counts as
        // failure.
        return !TextUtils.isEmpty(code) && TextUtils.equals("10000000", code);
    }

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

    public boolean isLoadMore() {
        // True while the current page is not the last, e.g. cur 2 and last 5; a null pb gives
        // false.
        return pb != null && pb.getCur() != pb.getLast();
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
