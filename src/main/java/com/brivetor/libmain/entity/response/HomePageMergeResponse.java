package com.brivetor.libmain.entity.response;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * 功能：合并 专辑 和 推荐部分 的页面数据
 */
public class HomePageMergeResponse {

    /**
     * Public fields with no defaults; a page not assigned stays null.
     */
    public PageResponse albumPage;
    public PageResponse recommendPage;
}
