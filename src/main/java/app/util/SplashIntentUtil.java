/*
 * Turns a launch Intent into a SplashBean: getJson flattens the extras and the data URI's host,
 * scheme and query parameters into one JSON object, Gson maps it onto the bean, and a non-empty
 * accessId is copied into the global ConstantValue.accessId. The bean is kept in a static field,
 * so hasAccessId and isLxyyScheme return false until init has run with a usable intent.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetor.common.bean.SplashBean;
import com.brivetor.process.constant.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class SplashIntentUtil {

    private static final String TAG = "SplashIntentUtil";
    /**
     * Null when init has not run, the intent was null or building the JSON failed.
     */
    public static SplashBean splashBean;

    public static boolean hasAccessId() {
        return splashBean != null && !TextUtils.isEmpty(splashBean.getAccessId());
    }

    public static void init(Intent intent){
        String json = null;
        try {
            json = getJson(intent);
            Logger.info(TAG, "init: "+json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gson returns null for a null string, leaving splashBean null and accessId unchanged.
        splashBean = new Gson().fromJson(json, SplashBean.class);
        applyAccessId();
    }

    private static void applyAccessId() {
        if(splashBean != null){
            String accessId = splashBean.getAccessId();
            if(!TextUtils.isEmpty(accessId)){
                ConstantValue.accessId = accessId;
            }
        }
    }

    public static String getJson(Intent intent) throws JSONException {
        if(intent !=null){
            Bundle extras = intent.getExtras();
            Logger.info(TAG, "getJson: "+intent.getAction());
            JSONObject json = new JSONObject();
            if(extras !=null){
                Logger.info(TAG, "getJson: extras");
                Set<String> keySet = extras.keySet();
                for(String key : keySet){
                    // Each extra is stored under its own key; URI query parameters added below
                    // replace an extra of the same name.
                    json.put(key,extras.get(key));
                }
            }
            if(intent.getData() != null){
                Logger.info(TAG, "getJson: data");
                Uri uri = intent.getData();
                String host = uri.getHost();
                String scheme = uri.getScheme();
                Log.i(TAG, "getJson:"+"host= "+host+" ,scheme= "+scheme);
                // host and scheme are stored as plain keys, so a query parameter named host or
                // scheme overwrites them.
                json.put("host",host);
                json.put("scheme",scheme);
                Set<String> names = uri.getQueryParameterNames();
                for(String name : names){
                    String parameter = uri.getQueryParameter(name);
                    json.put(name,parameter);
                }
            }
            return json.toString();
        }
        return null;
    }

    public static boolean isLxyyScheme() {
        return splashBean != null &&
                "host".equals(splashBean.getHost()) &&
                "lxyy".equals(splashBean.getScheme());
    }
}
