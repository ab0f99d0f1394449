/*
 * Extends ResListResponse with one extra ListVo field, read and written through a plain
 * getter/setter pair.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ListVo;

public class PlayBillDetailResponse extends ResListResponse {

  private ListVo list;

	public ListVo getList() {
		return list;
	}

	public void setList(ListVo list) {
		this.list = list;
	}

  
}
