/*
 * Base for page callbacks that keep the last raw reply text in a file named by a key under the app
 * files directory. onResponse records each reply's text, saveToCache writes that text on a pool
 * thread, and loadFromCache reads the file back and passes it to onResponse, at most once per
 * callback instance.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.text.TextUtils;

import app.net.ResponseCallback;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.ThreadPools;

import app.core.util.FileUtil;

import java.io.File;
import java.io.IOException;

public abstract class CachedPageCallback<T> extends ResponseCallback<T> {
    public String TAG;

    public CachedPageCallback(Class tClass) {
        super(tClass);
        cacheDir = AppCommon.getInstance().getFilesDir().getAbsolutePath();
    }

    public String cacheDir;
    private String cachePath;
    /**
     * Set by loadFromCache; once true, saveToCache does nothing and later loadFromCache calls
     * return at once, so a cached replay is never written back or read twice.
     */
    private boolean loadedFromCache;
    private String responseJson;
    public void saveToCache(T data, String key) {
        if (loadedFromCache) {
            return;
        }
        cachePath = new File(cacheDir + key).getPath();

        ThreadPools.getExecutor().execute(() -> {
            try {
                // Writes responseJson, the text captured in onResponse, rather than re-serialising
                // the data argument.
                FileUtil.writeFile(cachePath, responseJson, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onResponse(String res, int id) {
        // Kept so that saveToCache can write the exact text that was received.
        responseJson = res;
        super.onResponse(res, id);
    }

    public void loadFromCache(String key) {
        if (loadedFromCache) {
            return;
        }
        this.loadedFromCache = true;
        cachePath = new File(cacheDir + key).getPath();
        try {
            String json = FileUtil.readFile(cachePath);
            if (!TextUtils.isEmpty(json)) {
                onResponse(json, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
