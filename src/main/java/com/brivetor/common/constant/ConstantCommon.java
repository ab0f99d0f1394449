package com.brivetor.common.constant;

import app.net.HttpHelper;

import com.brivetor.process.constant.ConstantValue;

/**
 * The static block runs once, when this class is first loaded. It sets HttpHelper fields and
 * inherited ConstantValue fields, so those values take effect only after some code touches
 * ConstantCommon.
 */
public class ConstantCommon  extends ConstantValue {

    //渠道的appCode
    static {
        HttpHelper.appCode = "10001";
        HttpHelper.signKey = "iptv1_rop2_prisazo";
       platform = 2;
       resolution=2;
       entryId= "1";//入口ID
	   // stbType is declared below with no initializer. Static initializers run in text order, so
	   // an initializer added there would overwrite "ad".
	   stbType = "ad";//盒子类型(当epg拿不到参数的时候才用)
    }
    public static String VideoPlayExitPageId = "ad_lxyy_playrec";
    public static String delRecommendPageId = "ad_lxyy_playrec"; //删除推荐pageid
    public static String home_pageId;
    public static String pageHome;
    public static int orderStatus;
    public static boolean IsCancelOrder;//订购成功页是否显示退订按钮
    public static boolean optCollect;//收藏有变动，收藏页需从第一页重新加载
    public static String type_function = "function";//功能按钮（如清空）的点击类型
    /**
     * Hosts of the two server environments the developer test screen (TestCommonActivity) switches
     * between: "96" the test environment, "ott" the live one. This build configures one content
     * server (lxyy.config.ServerAddresses) and no second environment, so they stay empty.
     */
    public static String Host_rop_96 = "";
    public static String Host_img_96 = "";
    public static String Host_ubp_96 = "";
    public static String Host_file_96 = "";
    public static String Host_rop_ott = "";
    public static String Host_img_ott = "";
    public static String Host_ubp_ott = "";
    public static String Host_file_ott = "";

    public static int appVersionCode;
    public static String appVersionName = "";
    public static String deviceId = "";

	public static String[] musicType = new String[]{"01", "03"};//频道类型
    public static boolean isHuawei = true;
    public static String androidID = "";//androidid
    public static String UUID="";
    public static String channel = "";//渠道
    public static String projectItem = "";

    public static String app;
    public static String button = "button";     //保存栏目点击  保存活动id

    /**
     * Both thresholds are 7200, so the two checks trip at the same point unless one is changed.
     */
    public static int playOneTime = 7200;//超过这个时间就调三方去扣费
    public static int playTwoTime = 7200;//超过这个时间就调保存到用户历史

    public static String cityCode;
    public static String province;
    /**
     * 无更多推荐的专辑id
     */
    public static final String NO_AUDIO_REPLAY = "NO_AUDIO_REPLAY" ;

    /**
     * 1.1f is a 110% scale, matching the _110 in the name.
     */
    public static float tranDurAnimScale_110 = 1.1f;
    public static int tranDurAnimTime = 100;
    public static boolean isArtistPersonalPort=false;
    public static String stbType;


    public static float scale_v=0.8f;



  
    public static String type_recommend = "_recommend";  //预加载资源vsid  猜你喜欢  也是算的推荐
    public static String lxyy_page_id_home_recommend="lxyy_ott3.6";//推荐
    public static final String page_id_home_recommend="ad_xsyy_home_tz";    //推荐资源

    public static String page_id_4_special_subject = "ad_xsyy_home_bjtj";
    public static String type_hot_3_3 = "_hot_3.3";
    public static String type_hot_3_3_2 = "_hot_3.3_2";  //排行榜2
    public static String type_new_song = "_new_song";    //新歌首发type

    public final static String page_id_sx_4_floor="ad_xsyy_home_hyjq";     //活跃角色1 号位资源id
    public final static String page_id_sx_4_newsong="ad_xsyy_home_xgsd";     //新歌首发1 号位资源id
    public static final String page_id_sx_4_singer="ad_xsyy_home_yr";

    public static  int setPageNo =3;

}
