/*
 * Groups the page list, new-song list and tag video lists from separate requests into one result
 * object.
 */
package com.brivetor.libmain.entity.response;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;

import java.util.List;

/**
 * 功能：合并页面数据
 */
public class HomeMoreDataMergeResponse {

    public List<PageResponse> pageData;
    public NewSongResListResponse newSongResListResponse;
    public List<MvListResponse> tagData;
}
