/*
 * Holds the names of four activities as mutable static strings, each starting as the bare class
 * name.
 */
package com.brivetor.common.constant;

public class ActionConstant {


    public static String action_HomeActivity = "HomeActivity";
    public static String action_PayActivity = "PayActivity";
    public static String action_SplashActivity = "SplashActivity";
    public static String action_VideoActivity = "VideoActivity";


    /**
     * Construction rewrites every static name, e.g. HomeActivity becomes
     * "com.brivetor.<ConstantCommon.app>.act.HomeActivity".
     */
    public ActionConstant() {
        init();
    }

    /**
     * Reads ConstantCommon.app at call time, so the app value must be assigned before any
     * ActionConstant is constructed, or the built names embed whatever value it held then.
     */
    private void init() {
        ActionConstant.action_HomeActivity = "com.brivetor."+ConstantCommon.app+".act."+ActionConstant.action_HomeActivity;
        ActionConstant.action_PayActivity = "com.brivetor."+ConstantCommon.app+".act."+ActionConstant.action_PayActivity;
        ActionConstant.action_VideoActivity = "com.brivetor."+ConstantCommon.app+".act."+ActionConstant.action_VideoActivity;
        ActionConstant.action_SplashActivity = "com.brivetor."+ConstantCommon.app+".act."+ActionConstant.action_SplashActivity;
    }

}
