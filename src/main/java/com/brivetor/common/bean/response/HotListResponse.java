package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.bean.vo.SechResVo;

import java.util.List;

/**
 * Hot search list.
 */
public class HotListResponse extends Response {
    private List<SechResVo> data;

    public List<SechResVo> getData() {
        return data;
    }
}
