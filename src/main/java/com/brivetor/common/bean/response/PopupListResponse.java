/*
 * Response that carries a list of PopupVo entries; the popups field is public and also has
 * accessors.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.bean.vo.PopupVo;

import java.util.List;

public class PopupListResponse extends Response {

    public List<PopupVo> getPopups() {
        return popups;
    }

    public void setPopups(List<PopupVo> popups) {
        this.popups = popups;
    }

    public List<PopupVo> popups;
}
