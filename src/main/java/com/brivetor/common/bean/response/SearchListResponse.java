package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ResVo;

import java.util.List;

/**
 * Random resource list.
 */
public class SearchListResponse extends Response {
    private List<ResVo> data;
    private String tag;

    public List<ResVo> getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }
}
