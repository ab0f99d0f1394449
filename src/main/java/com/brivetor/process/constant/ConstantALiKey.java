package com.brivetor.process.constant;

/**
 * Parameter names of the Aliyun VOD request.
 */
public interface ConstantALiKey {
    String Action = "Action";
    String Version = "Version";
    String AccessKeyId = "AccessKeyId";
    String Timestamp = "Timestamp";
    String SignatureMethod = "SignatureMethod";
    String SignatureVersion = "SignatureVersion";
    String SignatureNonce = "SignatureNonce";
    String Format = "Format";
    String VideoId = "VideoId";
    String Signature = "Signature";
}
