package com.brivetor.lxyy.config;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

/**
 * Server addresses of this build. The content server's base URL is a setting: the string resource
 * server_url, or the system property server.url where it is given. Every host hangs off it.
 */
public class ServerAddresses {

    public static String hostUrl;
    public static String epgUrl;
    public static String ropUrl;
    public static String ubpUrl;

    static {
        hostUrl = System.getProperty("server.url", AppCommon.getInstance().getString(R.string.server_url));
        epgUrl = hostUrl + "epg/";
        ropUrl = hostUrl + "rop/";
        ubpUrl = hostUrl + "ubp/";
        Okhttps_host.Host_rop = ropUrl;
        Okhttps_host.Host_ubp = ubpUrl;
        Okhttps_host.Host_act = hostUrl + "act/";
        Okhttps_host.Host_img = hostUrl + "img/";
        Okhttps_host.Host_file = hostUrl + "file/";
        Okhttps_host.Host_xml = hostUrl + "xml/";
    }
}
