/*
 * Builds full request URLs by appending a fixed endpoint path to a base host. Whenever the caller
 * passes no host, it falls back to Okhttps_host.Host_rop.
 */
package com.brivetor.common.constant;

import android.text.TextUtils;

import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.Okhttps_host;

public class ConstantHost extends ConstantArg {

	/**
	 * Eagerly created shared instance that getInstant returns.
	 */
	static ConstantHost mConstantHost = new ConstantHost();

	public static ConstantHost getInstant() {
		return mConstantHost;
	}

    /**
     * A null or empty argument selects the default host. For example, resPlayUrl("") yields
     * Host_rop followed by "play/get/playurl", so any base host must already end with a slash.
     */
    private String getHost(String dynamicHost) {
        return TextUtils.isEmpty(dynamicHost) ? Okhttps_host.Host_rop : dynamicHost;
    }

    /**
     * 搜索随机列表
     */
    public String searchRandList(String url){
        return getHost(url) + "search/rand/list";
    }

    /**
     * 播放地址
     */
    public String resPlayUrl(String play_url){
        return getHost(play_url) + "play/get/playurl";
    }

    /**
     *
     * 用户批量收藏/取消资源
     */
    public String userStoreResMerge(String url){
        return getHost(url) + "user/store/res/merge";
    }

    public String popUpList(String url){        //临时页面
        return getHost(url) + "page/popup/get";
    }

    public String log_unite_log(String log_url){//上报接口
        return getHost(log_url) + "log/unite/log";
    }
}
