/*
 * Groups the string constants used as keys and as type values; as interface fields they are all
 * implicitly public, static and final, so classes can implement the interface or refer to them
 * directly.
 */
package com.brivetor.process.constant;

public interface ConstantKey {
    /**
     * 唯一标识TradeNo
     */
    String tradeNo = "tradeNo";
    /**
     * 页面类型
     */
    String type = "type";


    String userId = "userId";

    /**
     * 页面id
     */
    String value = "value";

    /**
     * The field is named value_pageId, but its key string is "pageId".
     */
    String value_pageId = "pageId";
    /**
     * 页面元素点击位置
     */
    String position = "position";

    String provinceId = "provinceId";

    //一个mediaType和resType都为1时为普通视频资源，其他资源有特殊用途
    String mediaType = "mediaType";

    String resType = "resType";

    String history = "history";

    String search = "search";

    String collect = "collect";

    String fromPage = "fromPage";
    /**
     * 是否打点
     */
    String typeIsPoint = "typeIsPoint";

    /**
     * 播放进度
     */
    String playProgressPosition = "playProgressPosition";

    String currentDataTime = "currentDataTime";

    /**记录循环播放的状态*/
    String playCirculation = "playCirculation";

    /**
     * The first four type_ constants have the same strings as the type_ constants in
     * ConstantValue.
     */
    String type_page = "page";

    String type_plist = "plist";

    String type_res = "res";

    String type_tag = "tag";

    String type_recommend = "recommend";

    String type_pagerec = "pagerec";

    /**
     * type_wall and type_album hold the same string, "album", so a comparison against either one
     * matches the same type value.
     */
    String type_wall = "album";

    String type_album = "album";

    String type_link = "link";

    String type_act = "act";

    String type_vlist = "vlist";

    String type_art = "art";
}
