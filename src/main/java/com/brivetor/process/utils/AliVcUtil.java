/*
 * Builds request URLs for a video API call signed with HMAC. get checks that the key id, secret
 * and video id are set, fills the shared parameterMap with the action, version, key id, timestamp,
 * signature settings, a fresh nonce, format and video id, and has PublicSignature turn that map
 * into the string to sign. getRequestURL then signs that string and writes the signature, followed
 * by every map entry, after HOST_PATH. Because getRequestURL reads parameterMap, it only yields a
 * complete URL after get has filled the map. The two getUrl methods build URLs without a
 * signature, one from fixed fields and one from any map.
 */
package com.brivetor.process.utils;

import android.text.TextUtils;
import android.util.Log;

import com.brivetor.process.constant.ConstantALiKey;
import com.brivetor.process.constant.ConstantAliVaule;

import org.apache.commons.codec.binary.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AliVcUtil {
    /**
     * Shared by get and getRequestURL and kept between calls; each get call overwrites the same
     * nine keys, and as a HashMap it gives the query parameters no fixed order.
     */
    Map<String, String> parameterMap = new HashMap<>();
    //时间的格式
    public static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public String TAG = "AliVcUtil";

    /**
     * Formats in GMT with offset zero whatever the device time zone, so the epoch instant becomes
     * 1970-01-01T00:00:00Z; a new SimpleDateFormat is made on each call.
     */
    public static String formatIso8601Date(Date date) {
        SimpleDateFormat df = new SimpleDateFormat(ISO8601_DATE_FORMAT);
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return df.format(date);
    }

    /**
     * 获取请求链接总方法
     * 1、data
     * 2、sign
     */
    public String get(String action, String videoId) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // An empty access key id, secret or video id makes get return null before parameterMap is
        // touched; the action is not checked.
        String requestURL = null;
        if (TextUtils.isEmpty(ConstantAliVaule.accessKeyId)) {
            return null;
        }
        if (TextUtils.isEmpty(ConstantAliVaule.secret)) {
            return null;
        }
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        // The timestamp is only made while the shared static value is empty; once it is set, every
        // later call of get reuses it.
        if (TextUtils.isEmpty(ConstantAliVaule.timestamp)) {
            Calendar calendar = Calendar.getInstance();
            ConstantAliVaule.timestamp = formatIso8601Date(calendar.getTime());
        }
        String timestamp = ConstantAliVaule.timestamp;
        // A new random nonce on each call, so two requests with the same timestamp still differ.
        String signatureNonce = UUID.randomUUID().toString();
        parameterMap.put(ConstantALiKey.Action, action);
        parameterMap.put(ConstantALiKey.Version, ConstantAliVaule.Version);
        parameterMap.put(ConstantALiKey.AccessKeyId, ConstantAliVaule.accessKeyId);
        parameterMap.put(ConstantALiKey.Timestamp, timestamp);
        parameterMap.put(ConstantALiKey.SignatureMethod, ConstantAliVaule.SignatureMethod);
        parameterMap.put(ConstantALiKey.SignatureVersion, ConstantAliVaule.SignatureVersion);
        parameterMap.put(ConstantALiKey.SignatureNonce, signatureNonce);
        parameterMap.put(ConstantALiKey.Format, ConstantAliVaule.Format);
        parameterMap.put(ConstantALiKey.VideoId, videoId); //视频id
        List<String> keyArrayList = new ArrayList<>(parameterMap.keySet());
        Collections.sort(keyArrayList);//进行排序
        String stringToSign = PublicSignature.composeStringToSign(parameterMap);
        //拼接URL
        StringBuilder sb = new StringBuilder(stringToSign);
        requestURL = getRequestURL(sb);
        return requestURL;
    }

    /**
     * Signs stringToSign and assembles the URL. The key is the secret followed by SEPARATOR, and
     * the parameters come from parameterMap as get left it. Throws if UTF-8, the MAC algorithm or
     * the key is rejected.
     */
    public String getRequestURL(StringBuilder stringToSign) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        String requestURL = null;
        // 注意："AccessKeySecret" + “&” separator address
        //计算签名
        String signatureAddKeyS = ConstantAliVaule.secret + ConstantAliVaule.SEPARATOR;
        SecretKeySpec signingKey = new SecretKeySpec(signatureAddKeyS.getBytes("UTF-8"),
                ConstantAliVaule.SignatureMethod);
        Mac mac = Mac.getInstance(ConstantAliVaule.ALGORITHM);
        mac.init(signingKey);// 初始化签名
        byte[] rawHmacDoFinal = mac.doFinal(stringToSign.toString().getBytes("UTF-8"));
        Base64 baseEncoder = new Base64();
        // The HMAC bytes go through baseEncoder.encode, are read back as UTF-8 text, then URL-encoded
        // so they can stand as a query value.
        byte[] base64Bytes = baseEncoder.encode(rawHmacDoFinal);
        String signature = new String(base64Bytes, "UTF-8");
        //签名映射编码
        signature = URLEncoder.encode(signature, "UTF-8");
        Log.i(TAG, "get:stringToSign =  " + stringToSign);
        Log.i(TAG, "get:signature =  " + signature);
        //拼接参数
        StringBuilder buf = new StringBuilder(ConstantAliVaule.HOST_PATH + "/?");
        // The signature goes first and is already encoded, so it gets no second pass; the map
        // entries follow, with each key and value passed through percentEncode.
        buf.append(URLEncoder.encode(ConstantALiKey.Signature, "UTF-8")).append(ConstantAliVaule.EQUAL).append(signature);
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            buf.append(ConstantAliVaule.SEPARATOR);
            buf.append(percentEncode(entry.getKey())).append(ConstantAliVaule.EQUAL).append(percentEncode(entry.getValue()));
        }
        requestURL = buf.toString();
        return requestURL;
    }


    /**
     * 拼接获取签名前的url
     */
    public String getUrl(String action, String videoId) {
        // Values are appended as they are, with no encoding, and SEPARATOR comes before every
        // parameter, including the first one right after '?'. The timestamp is taken fresh here
        // rather than from the stored value that get uses.
        StringBuilder sb = new StringBuilder();
        String requestURL;
        sb.append(ConstantAliVaule.HOST_PATH).append("?");
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.Action).append(ConstantAliVaule.EQUAL).append(action);
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.Version).append(ConstantAliVaule.EQUAL).append(ConstantAliVaule.Version);  //版本号
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.AccessKeyId).append(ConstantAliVaule.EQUAL).append(ConstantAliVaule.accessKeyId); //AccessKeyId
        //获取时间
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.Timestamp).append(ConstantAliVaule.EQUAL).append(formatIso8601Date(new Date()));
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.SignatureMethod).append(ConstantAliVaule.EQUAL).append(ConstantAliVaule.SignatureMethod);
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.SignatureVersion).append(ConstantAliVaule.EQUAL).append(ConstantAliVaule.SignatureVersion);
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.SignatureNonce).append(ConstantAliVaule.EQUAL).append(UUID.randomUUID().toString());
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.Format).append(ConstantAliVaule.EQUAL).append(ConstantAliVaule.Format);
        sb.append(ConstantAliVaule.SEPARATOR).append(ConstantALiKey.VideoId).append(ConstantAliVaule.EQUAL).append(videoId);
        requestURL = sb.toString();
        return requestURL;
    }

    /**
     * Adjusts URLEncoder's form encoding: for "a b*~" URLEncoder gives "a+b*%7E", which becomes
     * "a%20b%2A~". A null value gives null.
     */
    public String percentEncode(String value) throws UnsupportedEncodingException {
        return value != null ? URLEncoder.encode(value, "UTF-8").replace("+", "%20")
                .replace("*", "%2A").replace("%7E", "~") : null;
    }

    /**
     * Each key and value goes through percentEncode in the map's iteration order; an encoding
     * exception is printed and the loop goes on.
     */
    public String getUrl(Map<String, String> allParam) {
        StringBuilder sb = new StringBuilder();
        String requestURL;
        sb.append(ConstantAliVaule.HOST_PATH).append("?");

        for (Map.Entry<String, String> entry : allParam.entrySet()) {
            try {
                sb.append(ConstantAliVaule.SEPARATOR).append(percentEncode(entry.getKey())).append(ConstantAliVaule.EQUAL).append(percentEncode(entry.getValue()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        requestURL = sb.toString();
        return requestURL;
    }
}
