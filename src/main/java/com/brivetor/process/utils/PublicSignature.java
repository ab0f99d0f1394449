package com.brivetor.process.utils;

import com.brivetor.process.constant.ConstantAliVaule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds the text that the Aliyun RPC signature is computed over:
 * GET&amp;%2F&amp;percentEncode(sorted key=value pairs joined by &amp;).
 */
public class PublicSignature {
    private static final String HTTP_METHOD = "GET";

    public static String composeStringToSign(Map<String, String> parameters) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(parameters.keySet());
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            if (query.length() > 0) {
                query.append(ConstantAliVaule.SEPARATOR);
            }
            query.append(percentEncode(key)).append(ConstantAliVaule.EQUAL).append(percentEncode(parameters.get(key)));
        }
        return HTTP_METHOD + ConstantAliVaule.SEPARATOR + percentEncode("/") + ConstantAliVaule.SEPARATOR + percentEncode(query.toString());
    }

    private static String percentEncode(String value) throws UnsupportedEncodingException {
        return value != null ? URLEncoder.encode(value, "UTF-8").replace("+", "%20")
                .replace("*", "%2A").replace("%7E", "~") : null;
    }
}
