/*
 * Keeps process-wide settings as mutable public static fields. Each starts from a literal default,
 * or from the Java default (null for strings, 0 for ints), until other code assigns it. A few
 * final type and code constants sit alongside them.
 */
package com.brivetor.process.constant;

public class ConstantValue {

    public static String date_format = "yyyy-MM-dd HH:mm:ss";

    /**
     * 特权包list
     */
    public static String[] productCode = new String[0];
    /**
     * platform and resolution have no initializer, so both read 0 until assigned.
     */
    public static int platform;
    public static int resolution;

    public static String provinceId = "999";

    public static String mac = "macAddress";

    public static String project;

    public static String region;

    public static String areaCode;

    public static String nodeCode;

    public static String cid = "";
    public static String cname = "";

    public static String cip = "";

    public static String midwareVersion;//中间件版本
    public static String entryId;
    public static String accessId;
    @Deprecated
    public static String userId = "";

    public static final String type_page = "page";

    public static final String type_plist = "plist";

    public static final String type_res = "res";

    public static final String type_tag = "tag";

    public static final String optType_del = "del";

    /**
     * resType_video and mediaType_point are both 1, and being final they are inlined wherever they
     * are compared.
     */
    public static final int resType_video = 1;

    public static final int mediaType_point = 1;


}
