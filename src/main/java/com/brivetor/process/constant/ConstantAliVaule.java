package com.brivetor.process.constant;

/**
 * Values of the Aliyun VOD request. accessKeyId and secret are set by the caller before use
 * (placeholders only); timestamp is shared by the signing code.
 */
public class ConstantAliVaule {
    public static String accessKeyId = "";
    public static String secret = "";
    public static String timestamp = "";

    public static final String Version = "2017-03-21";
    public static final String SignatureMethod = "HMAC-SHA1";
    public static final String SignatureVersion = "1.0";
    public static final String Format = "JSON";
    /**
     * JCE name of the HMAC used for the signature.
     */
    public static final String ALGORITHM = "HmacSHA1";
    public static final String HOST_PATH = "https://vod.cn-shanghai.aliyuncs.com";
    public static final String SEPARATOR = "&";
    public static final String EQUAL = "=";
}
