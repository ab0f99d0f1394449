/*
 * Base callback that turns a string reply into an instance of beanClass. onResponse dismisses any
 * loading dialog attached by HttpHelper, reports an empty body as an error, rewrites an
 * XML-wrapped body into brace form and parses the result with Gson before calling onSuccess. Parse
 * failures and network errors both end in onError(Exception), which does nothing unless a subclass
 * overrides it.
 */
package app.net;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import app.ui.dialog.LoadingDialog;

import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理请求回调
 */

public abstract class ResponseCallback<T> extends StringCallback {
    private String TAG = "ResponseCallback";
    public static boolean isDebug = false;

    public Class<T> beanClass;
    protected LoadingDialog loadingDialog;
    private String ver_encoding = "<?xml version='1.0' encoding=\"UTF-8\"?>";
    private String mRandom;

    public ResponseCallback(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    public abstract void onSuccess(T obj);

    private String className;

    /**
     * When the body contains the XML declaration, takes the text from one character past the class
     * name up to two characters before the end, changes spaces to commas and wraps the result in
     * braces: with className Foo, the declaration followed by <Foo a=1 b=2/> becomes {a=1,b=2}.
     */
    private String getResponseType(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        if (response.contains(ver_encoding)) {
            String json = "{" + response.substring(response.indexOf(className) + className.length() + 1,
                    response.length() - 2).replace(" ", ",") + "}";
            return json;
        } else {
            return response;
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
            // The field is cleared after dismissing, so a later callback does not dismiss the
            // dialog again.
            loadingDialog = null;
        }
        onError(e);
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void onError(Exception e) {
    }

    public void setRandom(String mRandom) {
        this.mRandom = mRandom;
    }


    @Override
    public boolean validateReponse(Response response, int id) {
        return super.validateReponse(response, id);

    }

    @Override
    public void onResponse(String response, int id) {
        if (beanClass != null) {
            // className must be set here, before getResponseType runs, because the XML branch cuts
            // the body at the class name.
            className = beanClass.getSimpleName();
        }
        if (isDebug) {
            Log.d(TAG, "onResponse: " + mRandom + " -- " + className + "--" + response);
        }
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (TextUtils.isEmpty(response)) {
            onError(new Exception("Empty response"));
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            try {
                response = getResponseType(response);
                T obj = new Gson().fromJson(response, beanClass);
                onSuccess(obj);
            } catch (Exception e) {
                onError(e);
            }


        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) {
        return super.parseNetworkResponse(response, id);
    }


}
