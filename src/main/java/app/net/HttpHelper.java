/*
 * Static helpers that send requests through OkHttpUtils. Several methods add an "md5" header from
 * generateSign, a time-based token encrypted with signKey. Requests are tagged with a Context when
 * one is given, so cancelAll can drop them together. postData is the main path: it turns the
 * entity into JSON, can show a LoadingDialog whose cancel triggers cancelAll, and hands the reply
 * to a ResponseCallback, which closes the dialog and parses the body.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.security.CryptoUtils;
import app.ui.dialog.LoadingDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import okhttp3.Cache;
import okhttp3.MediaType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class HttpHelper {

    private static Gson gson;
    /**
     * Used twice by generateSign: once inside the text being signed and once as the encryption
     * key.
     */
    public static String signKey = "YOUR_SIGN_KEY";
    public static String appCode = "YOUR_APP_ID";
    public static String contentTypeJson = "application/json;charset=utf-8";
    /**
     * Read timeout in milliseconds, 5000, applied only to postData requests.
     */
    public static long timeoutMillis = 5 * 1000;

    public static void downloadFile(File parentFile, int id) {
        Cache callback = new Cache(parentFile, id);
        OkHttpUtils.getInstance().getOkHttpClient().newBuilder().cache(callback);
    }

    /**
     * Sends a signed POST form with no parameters through getWithParams.
     */
    public static void getWithCallback(Context context, String url, StringCallback callback) {
        getWithParams(context, url, null, callback);
    }

    /**
     * 不会对结果做过处理
     */
    public static void getWithListener(Context context, String url, Callback stringCallback) {
        // Signed POST with no form fields; the callback gets the response exactly as OkHttpUtils
        // delivers it.
        OkHttpUtils.post()
                .tag(context)
                .addHeader("md5", generateSign())
                .url(url)//地址
                .tag(context)
                .build()
                .execute(stringCallback);
    }

    public static <T> void postData(Context context, String url, String random, T entity, ResponseCallback callback, boolean showLoading) {
        // A null callback becomes a do-nothing ObjectCallback, so the later setRandom and execute
        // calls have a target.
        if (callback == null) {
            callback = (ResponseCallback) asCallback(callback);
        }
        showLoading(context, random, showLoading, callback);

        String sign = generateSign();
        String jsonString = "";
        // A String entity is taken as ready JSON and sent unchanged, any other entity goes through
        // Gson, and a null entity sends an empty body.
        if (entity != null) {
            if (entity instanceof String) {
                jsonString = (String) entity;
            } else {
                jsonString = HttpHelper.toJsonString(entity);
            }
        }


        // Per-request id of 32 hex characters, a UUID without dashes, passed to the callback so
        // that debug logs of the request and its response can be matched; it is separate from the
        // random argument.
        String mRandom = "";
        try {
            UUID uuid = UUID.randomUUID();
            mRandom = uuid.toString().replace("-", "");
        } catch (Exception e) {
        }
        if (ResponseCallback.isDebug) {
            Log.d("NetEntity", "getSendData: " + mRandom + " -- " + (entity == null ? "null" : entity.getClass().getSimpleName()) + " = " + jsonString);
        }

        OkHttpRequestBuilder requestBuilder = OkHttpUtils.postString();
        // Without a context the request is untagged and cannot be cancelled through cancelAll.
        if (context != null) {
            requestBuilder = (PostStringBuilder) requestBuilder.tag(context);
        }
        if (callback == null) {
            callback = (ResponseCallback) asCallback(callback);
        }
        callback.setRandom(mRandom);
        ((PostStringBuilder) requestBuilder
                .url(url))
                .addHeader("md5", sign)
                .mediaType(MediaType.parse(contentTypeJson))
                .content(jsonString)
                .build()
                .readTimeOut(timeoutMillis)
                .execute(callback);
    }

    /**
     * Shows nothing when there is no context, when showLoading is false, or when the activity is
     * already finishing. The dialog is stored on the callback so it can be dismissed when the
     * response or error arrives.
     */
    private static void showLoading(Context context, String random, boolean showLoading, ResponseCallback callback) {
        if (context == null || !showLoading) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setOnCancelListener(new NetCancelListener(context));
        // The random argument is only the dialog's text; a null or empty value shows an empty
        // line.
        if (TextUtils.isEmpty(random)) {
            dialog.setMessage("");
        } else {
            dialog.setMessage(random);
        }
        dialog.show();

        callback.setLoadingDialog(dialog);
    }

    public static <T> void postJson(String url, T entity, ResponseCallback callback) {
        // With no context this request gets no tag and no loading dialog, so cancelAll cannot stop
        // it.
        postData(null, url, "", entity, callback, false);
    }

    /**
     * 生成sign
     */
    public static String generateSign() {
        // A new formatter is made on each call instead of sharing a SimpleDateFormat, which is not
        // thread-safe; the 14-digit timestamp has second resolution, so the token changes every
        // second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        // The signed text joins appCode, signKey and the timestamp with "|", and CryptoUtils
        // encrypts it with signKey.
        String waitSignStr = appCode + "|" + HttpHelper.signKey + "|" + dateString;
        String sign = CryptoUtils.encrypt(waitSignStr, HttpHelper.signKey);
        return sign;
    }

    public static <T> String toJsonString(T entity) {
        if (entity == null) {
            return "";
        }
        // Gson is created on first use and reused after that.
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(entity);
    }

    public static void getWithParams(Context context, String url, Map<String, String> params, StringCallback callback) {
        callback = asCallback(callback);
        String sign = generateSign();
        PostFormBuilder requestBuilder = OkHttpUtils
                .post()
                .url(url)//地址
                .addHeader("md5", sign)
                .tag(context);
        // Form parameters are optional; with null the POST carries no fields.
        if (params != null) {
            requestBuilder.params(params);
        }
        requestBuilder.build()
                .execute(callback);
    }

    public static void getWithRequest(Context context, String url, StringCallback callback) {
        // Plain GET without the md5 header; the callback receives the result directly.
        OkHttpUtils
                .get()
                .url(url)//地址
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * @param context 按照context 取消订阅
     */
    public static void cancelAll(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }

    public static void cancelByTag(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Multipart POST with the file in the "mFile" field, the form params, the md5 header and the
     * APP-Key and APP-Secret headers; if the file is missing it returns without calling the
     * callback.
     */
    public static void uploadFile(Map<String, String> params, File directory, String filename, String uploadUrl, StringCallback callback) {
        File file = new File(directory, filename);
        if (!file.exists()) {
            return;
        }


        Map<String, String> headers = new HashMap<>();
        headers.put("APP-Key", "YOUR_APP_KEY");
        headers.put("APP-Secret", "YOUR_APP_SECRET");

        OkHttpUtils.post()
                .addFile("mFile", filename, file)
                .url(uploadUrl)
                .params(params)
                .addHeader("md5", generateSign())
                .headers(headers)
                .build()
                .execute(callback);
    }

    /**
     * Sends the file as the raw request body, tagged with the context but unsigned; a missing file
     * also skips the callback.
     */
    public static void uploadFileWithContext(Context context, File directory, String filename, String uploadUrl, StringCallback callback) {
        File file = new File(directory, filename);
        if (!file.exists()) {
            return;
        }

        OkHttpUtils.postFile()
                .url(uploadUrl)
                .tag(context)
                .file(file)
                .build()
                .execute(callback);
    }

    /**
     * 不会对结果做过处理
     */
    public static void requestWithListener(Context context, String url, Callback stringCallback) {
        OkHttpUtils.get()
                .tag(context)
                .url(url)//地址
                .tag(context)
                .build()
                .execute(stringCallback);
    }

    /**
     * The replacement ObjectCallback is also a ResponseCallback, which is why the casts in
     * postData hold.
     */
    public static <T extends StringCallback> StringCallback asCallback(T callback) {
        if (callback == null) {
            return new ObjectCallback(Object.class);
        }
        return callback;
    }


}
