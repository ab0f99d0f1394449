package app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.security.CryptoUtils;
import app.ui.dialog.LoadingDialog;

import b.c.a.a.a.h;
import b.c.a.a.b.f_2;
import b.c.a.a.e_2;

import com.google.gson.Gson;

import e.J;
import e.g_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class HttpHelper {

    private static Gson gson;
    public static String signKey = "YOUR_SIGN_KEY";
    public static String appCode = "YOUR_APP_ID";
    public static String contentTypeJson = "application/json;charset=utf-8";
    public static long timeoutMillis = 5 * 1000;

    public static void downloadFile(File parentFile, int id) {
        g_2 callback = new g_2(parentFile, id);
        e_2.d().e().q().a(callback);
    }

    public static void getWithCallback(Context context, String url, f_2 callback) {
        getWithParams(context, url, null, callback);
    }

    /**
     * 不会对结果做过处理
     */
    public static void getWithListener(Context context, String url, b.c.a.a.b.e_2 stringCallback) {
        e_2.h()
                .a(context)
                .b("md5", generateSign())
                .a(url)//地址
                .a(context)
                .a()
                .b(stringCallback);
    }

    public static <T> void postData(Context context, String url, String random, T entity, ResponseCallback callback, boolean showLoading) {
        showLoading(context, random, showLoading, callback);

        String sign = generateSign();
        String jsonString = "";
        if (entity != null) {
            if (entity instanceof String) {
                jsonString = (String) entity;
            } else {
                jsonString = HttpHelper.toJsonString(entity);
            }
        }


        String mRandom = "";
        try {
            UUID uuid = UUID.randomUUID();
            mRandom = uuid.toString().replace("-", "");
        } catch (Exception e) {
        }
        if (ResponseCallback.isDebug) {
            Log.d("NetEntity", "getSendData: " + mRandom + " -- " + entity.getClass().getSimpleName() + " = " + jsonString);
        }

        b.c.a.a.a.d_2 requestBuilder = e_2.j();
        if (context != null) {
            requestBuilder = (h) requestBuilder.a(context);
        }
        if (callback == null) {
            callback = (ResponseCallback) asCallback(callback);
        }
        callback.setRandom(mRandom);
        ((h) requestBuilder
                .a(url))
                .b("md5", sign)
                .a(J.a(contentTypeJson))
                .b(jsonString)
                .a()
                .a(timeoutMillis)
                .b(callback);
    }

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
        if (TextUtils.isEmpty(random)) {
            dialog.setMessage("");
        } else {
            dialog.setMessage(random);
        }
        dialog.show();

        callback.setLoadingDialog(dialog);
    }

    public static <T> void postJson(String url, T entity, ResponseCallback callback) {
        postData(null, url, "", entity, callback, false);
    }

    /**
     * 生成sign
     */
    public static String generateSign() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        String waitSignStr = appCode + "|" + HttpHelper.signKey + "|" + dateString;
        String sign = CryptoUtils.encrypt(waitSignStr, HttpHelper.signKey);
        return sign;
    }

    public static <T> String toJsonString(T entity) {
        if (entity == null) {
            return "";
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(entity);
    }

    public static void getWithParams(Context context, String url, Map<String, String> params, f_2 callback) {
        callback = asCallback(callback);
        String sign = generateSign();
        b.c.a.a.a.g_2 requestBuilder = e_2
                .h()
                .a(url)//地址
                .b("md5", sign)
                .a(context);
        if (params != null) {
            requestBuilder.a(params);
        }
        requestBuilder.a()
                .b(callback);
    }

    public static void getWithRequest(Context context, String url, f_2 callback) {
        e_2
                .b()
                .a(url)//地址
                .a(context)
                .a()
                .b(callback);
    }

    /**
     * @param context 按照context 取消订阅
     */
    public static void cancelAll(Context context) {
        e_2.d().a(context);
    }

    public static void cancelByTag(String tag) {
        e_2.b().a(tag).a().a();
    }

    public static void uploadFile(Map<String, String> params, File file2, String filename, String uploadUrl, f_2 callback) {
        File file = new File(file2, filename);
        if (!file.exists()) {
            return;
        }


        Map<String, String> headers = new HashMap<>();
        headers.put("APP-Key", "YOUR_APP_KEY");
        headers.put("APP-Secret", "YOUR_APP_SECRET");

        ((b.c.a.a.a.g_2) ((b.c.a.a.a.g_2) e_2.h()
                .a("mFile", filename, file)
                .a(uploadUrl))
                .a(params)
                .b("md5", generateSign()))
                .b(headers)
                .a()
                .b(callback);
    }

    public static void uploadFileWithContext(Context context, File file2, String filename, String uploadUrl, f_2 callback) {
        File file = new File(file2, filename);
        if (!file.exists()) {
            return;
        }

        e_2.i()
                .a(uploadUrl)
                .a(context)
                .a(file)
                .a()
                .b(callback);
    }

    /**
     * 不会对结果做过处理
     */
    public static void requestWithListener(Context context, String url, b.c.a.a.b.e_2 stringCallback) {
        e_2.b()
                .a(context)
                .a(url)//地址
                .a(context)
                .a()
                .b(stringCallback);
    }

    public static <T extends f_2> f_2 asCallback(T callback) {
        if (callback == null) {
            return new ObjectCallback(Object.class);
        }
        return callback;
    }


}
