/*
 * Shared int and String codes, held as interface constants, that classify media, resource kinds,
 * list sources, and page or element types.
 */
package com.brivetor.common.constant;

public interface IResType {

    int mediaType_point = 1;    //点播类型
    
    /**
     * Resource kinds are numbered 1 to 6. resType_video shares the value 1 with mediaType_point,
     * so each constant is only meaningful against its own field.
     */
    int resType_video = 1;      //普通视频
    int resType_audio = 2;      //音频
    int resType_hand = 3;       //手册
    int resType_menu = 4;       //目录
    int resType_ablum = 5;      //专辑
    int resType_tag = 6;        //标签类型

    /**
     * Source codes start at 100, so they never collide with the resource kinds 1 to 6.
     */
    int sourceType_playbill = 100;          //点播
    int sourceType_favorite = 101;          //收藏
    int sourceType_nearPlay = 102;          //最近播放
    int sourceType_artist = 103;            //艺人
    int sourceType_gussULike = 104;         //你可能喜欢
    int sourceType_album = 105;             //专辑
    int sourceType_tag = 106;               //标签



    /**
     * String type keys are plain text, so any comparison with equals is case-sensitive; for
     * example, "Android" differs from "android".
     */
    String type_history = "history";   //    播放记录
    String type_collect = "collect";   //    收藏
    String type_res = "res";           //    资源入口
    String type_recommend = "recommend";       //推荐
    String type_page = "page";         //        页面
    String type_pagerec = "pagerec";   //    页面推荐
    String type_plist = "plist";       //    列表
    String type_vlist = "vlist";       //    短视频
    String type_art = "art";           //    艺人
    String type_album = "album";       //    专辑

    String type_tag = "tag";
    String type_link = "link";
    String type_media = "media";
    String type_act = "act";
    String type_wall = "wall";

    String type_menu = "menu";

    String type_product="ott_handbook";//产品手册
    String type_home="home";//首页
    String type_search= "search"; //搜索
    String type_image_preview="image";//点击图片放大
    String type_android="Android";

}
