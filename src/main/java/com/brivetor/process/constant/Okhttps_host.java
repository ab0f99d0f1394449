/*
 * Shared mutable base hosts, empty until assigned; ConstantArg reads them on each call, while
 * OkhttpsArg reads them once, at class initialization.
 */
package com.brivetor.process.constant;

public class Okhttps_host {

    public static String Host_file = "";
    public static String Host_xml = "";
    public static String Host_img = "";

    public static String Host_ubp = "";
    public static String Host_act = "";
    public static String Host_rop = "";

}
