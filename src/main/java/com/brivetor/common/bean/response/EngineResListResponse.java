package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.SearchResVo;
import com.dr.iptv.util.EnginePage;

/**
 * Search engine reply.
 */
public class EngineResListResponse extends Response {
    private EnginePage<SearchResVo> pb;

    public EnginePage<SearchResVo> getPb() {
        return pb;
    }
}
