/*
 * Builds full request URLs for the backend services by joining a base host with a fixed endpoint
 * path. Each method takes an optional host. When that host is null or empty, the method falls back
 * to one of the shared defaults in Okhttps_host, chosen per method: Host_rop for the content,
 * search, user, log and version endpoints, Host_act for the activity endpoints, and Host_ubp for
 * the user-info and product endpoints. The defaults are read on every call, so a value assigned to
 * Okhttps_host at any time is picked up by later calls. Callers reach the methods through the
 * shared instance from getInstant, and no method keeps state.
 */
package com.brivetor.process.constant;

import android.text.TextUtils;

public class ConstantArg {

    /**
     * Single shared instance, created when the class is initialized; the field is not final and is
     * package-visible, so code in this package can replace it.
     */
    static ConstantArg instan = new ConstantArg();

    /**
     * Returns the one static instance instead of creating a new object per call; this works
     * because every method depends only on its argument and the Okhttps_host fields.
     */
    public static ConstantArg getInstant(){
        return instan;
    }

    /**
     * Reassigning the parameter changes only the local copy, so the caller's string is left as it
     * was.
     */
    public String add_res(String hostUbp){
        // TextUtils.isEmpty is true for both null and a zero-length string, so either selects the
        // default; a string of only spaces is not empty and is used as given.
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        // The path is appended with no separator, so the host must already end with a slash: a
        // host "H/" yields "H/media/add/res", while "H" would yield "Hmedia/add/res".
        return hostUbp+"media/add/res";
    }

    public String opt_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"media/opt/reslist";
    }

    public String control_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"media/control/reslist";
    }

    /**
     * Together with opt_reslist and control_reslist, this endpoint shares the media/ prefix, and
     * only the middle segment differs.
     */
    public String get_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"media/get/reslist";
    }

    public String album_res_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"album/res/list";
    }

    public String search_album_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/album/list";
    }

    public String search_artist_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/artist/list";
    }

    public String search_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/reslist";
    }

    /**
     * The search endpoints all resolve against Host_rop; search_engine_artistlist adds an artist/
     * segment, giving "search/engine/artist/list" rather than "search/engine/artistlist".
     */
    public String search_engine_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/engine/reslist";
    }

    public String search_engine_artistlist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/engine/artist/list";
    }

    public String similar_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"similar/res";
    }

    public String similar_artist_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"similar/artist/list";
    }

    /**
     * The recommendation paths use the spelling "recommand", and that spelling is part of the URL,
     * so editing it here changes which endpoint is called.
     */
    public String recommand_local_album(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/local/album";
    }

    public String recommand_album(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/album";
    }

    public String recommand_splendid_album(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/splendid/album";
    }

    public String recommand_local_sect(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/local/sect";
    }

    public String recommand_artist_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/artist/list";
    }

    /**
     * The method name is spelled recommend_res, but the path it returns is "recommand/res", in
     * line with the other recommendation endpoints.
     */
    public String recommend_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"recommand/res";
    }

    /**
     * page_get, page_init, page_popup_get and element_get all sit under page/; element_get returns
     * "page/element/get" even though its name lacks the page prefix.
     */
    public String page_get(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"page/get";
    }

    public String page_init(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"page/init";
    }

    public String page_popup_get(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"page/popup/get";
    }

    public String element_get(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"page/element/get";
    }

    /**
     * The name says menu, but the returned path is "list/detail".
     */
    public String menu_detail(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"list/detail";
    }

    public String wall_detail_get(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"wall/detail/get";
    }

    public String res_artist_albumlist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/artist/albumlist";
    }

    public String search_hot_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/hot/list";
    }

    public String search_rand_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"search/rand/list";
    }


    /**
     * The endpoints from store_add_res through reslist all sit under user/ on Host_rop; for
     * example, store_add_res with host "H/" gives "H/user/store/add/res".
     */
    public String store_add_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/store/add/res";
    }

    public String store_del_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/store/del/res";
    }

    public String store_get_codes(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/store/get/codes";
    }

    public String store_get_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/store/get/reslist";
    }

    public String user_store_res_merge(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/store/res/merge";
    }

    public String user_feedback_add(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/feedback/add";
    }

    public String user_feedback_getlist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/feedback/getlist";
    }

    public String play_add_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/add/res";
    }

    public String user_play_last_process(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/last/process";
    }

    public String user_play_last_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/last/res";
    }

    public String play_del_res(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/del/res";
    }

    /**
     * processUpdate returns "user/play/process/update", under the same user/play/ prefix as
     * play_add_res and play_del_res.
     */
    public String processUpdate(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/process/update";
    }

    /**
     * The bare name reslist does not show it, but the path lies under user/play/get/.
     */
    public String reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"user/play/get/reslist";
    }

    /**
     * The log and version endpoints still default to Host_rop; none of them has a host of its own.
     */
    public String log_access(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"log/access";
    }

    public String log_error(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"log/error";
    }

    public String apkversionGet(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"apkversion/get";
    }

    public String log_click(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"log/click";
    }

    /**
     * get_info and res_get_info return the same path, "res/get/info", so for the same host
     * argument either method gives the same URL.
     */
    public String get_info(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/get/info";
    }

    public String get_tag_list(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"tag/res/list";
    }

    /**
     * From here through addTel, the fallback is Host_act instead of Host_rop, so an empty argument
     * sends these requests to a different default host than the content endpoints use.
     */
    public String getLotteryInfo(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_act:hostUbp;
        return hostUbp+"lottinfo/get";
    }

    /**
     * Only a single segment is appended, so the result is the host followed by "lottery", with no
     * trailing slash.
     */
    public String lottery(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_act:hostUbp;
        return hostUbp+"lottery";
    }

    public String updateTimes(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_act:hostUbp;
        return hostUbp+"times/update";
    }

    public String getWinInfo(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_act:hostUbp;
        return hostUbp+"wininfo/get";
    }

    public String addTel(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_act:hostUbp;
        return hostUbp+"tel/add";
    }

    /**
     * artist_info and artist_reslist go back to the Host_rop default, under the res/artist/
     * prefix.
     */
    public String artist_info(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/artist/info";
    }

    public String artist_reslist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/artist/reslist";
    }

    /**
     * getUserInfo, productAuth_syn and productAuth fall back to Host_ubp, and so does each method
     * from productAuthVas through orderProduct.
     */
    public String getUserInfo(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"user/info/get";
    }

    /**
     * This path contains an underscore, "product/auth_syn", whereas userProductAuthSyn uses the
     * slash-separated "product/userpro/auth/syn".
     */
    public String productAuth_syn(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/auth_syn";
    }

    public String productAuth(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/auth";
    }

    /**
     * bglist and playres share the play/get/ prefix on Host_rop.
     */
    public String bglist(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"play/get/bglist";
    }

    public String playres(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"play/get/playres";
    }

    public String res_get_info(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/get/info";
    }

    /**
     * res_get_lately sits beside res_get_info under res/get/ and uses the same Host_rop fallback.
     */
    public String res_get_lately(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"res/get/lately";
    }

    public String productAuthVas(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/auth/vas";
    }

    public String userLoginInit(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"user/login/init";
    }

    public String userProductAuthSyn(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/userpro/auth/syn";
    }

    /**
     * The method name reads Oder, but the returned path is "product/userpro/order/syn".
     */
    public String userProductOderSyn(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/userpro/order/syn";
    }

    public String userProductSyn(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/userpro/syn";
    }

    public String productSsoOrder(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/sso/order";
    }

    public String synUserInfo(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"user/info/syn";
    }

    public String cancleProduct(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/cancle";
    }

    public String orderProduct(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_ubp:hostUbp;
        return hostUbp+"product/order";
    }

    /**
     * media_add_ress differs from add_res only in its final segment, "ress", so the two build
     * distinct URLs on the same Host_rop default.
     */
    public String media_add_ress(String hostUbp){
        hostUbp = TextUtils.isEmpty(hostUbp)?Okhttps_host.Host_rop:hostUbp;
        return hostUbp+"media/add/ress";
    }

}
