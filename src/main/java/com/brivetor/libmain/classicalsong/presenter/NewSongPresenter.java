/*
 * Drives paged loading of new songs and mirrors responses into app-private files. The constructor
 * builds one request (page 1, the given page size, resource type 1, music types 01 to 03) that
 * load() sends unless a request is in flight; onSongsLoaded or onFailed clears that flag. Each
 * successful response is written to the file "song_id", moves the request to the next page and
 * updates hasMore, then reaches the view as a fresh page or as appended rows. The load and cache
 * helpers read and write Gson JSON by file name, and detach drops the view so later responses
 * update state but reach no view.
 */
package com.brivetor.libmain.classicalsong.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.home.callback.ResListCallback;
import app.util.Logger;
import app.util.SpUtil;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.PageVo;
import com.google.gson.Gson;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.classicalsong.model.NewSongModel;
import com.brivetor.process.constant.ConstantCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewSongPresenter implements NewSongModel.ResponseCallback {
    private final String tag = "NewSongPresenter";
    /**
     * Set on the request as its music type filter.
     */
    public static String[] musicTypes = new String[]{"01","02","03"};
    private Context context;
    private ResListCallback view;
    private NewSongModel model;
    private NewSongResListRequest request;
    /**
     * True while a request is outstanding; load() returns early until a callback resets it.
     */
    private boolean requesting = false;
    /**
     * False until the first successful response; afterwards it follows the response's isLoadMore.
     */
    private boolean hasMore;

    public NewSongPresenter(Context context, ResListCallback _view, NewSongModel _model, int pagesize) {
        this.context = context;
        this.view = _view;
        this.model = _model;
        request = new NewSongResListRequest();
        request.setCur(1);
        request.setPageSize(pagesize);
        request.setResType(1);
        request.setMusicType(musicTypes);

        Logger.debug("NewSongPresenter","mNewSongResListRequest: ");
    }

    private String readCachedFile(Context ctx, String pageId) {
        return readFileText(ctx, pageId);
    }

    /**
     * Reads the whole file named pageid from app-private storage in 1 KB chunks. A missing file or
     * a read error yields an empty string, which callers treat as no cache.
     */
    private String readFileText(Context ctx, String pageid) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(pageid);

            // 2 读的操作
            byte[] b = new byte[1024];

            int len;
            while ((len = fis.read(b)) != -1) {
                // Bytes are collected first and decoded once with the platform default charset.
                buf.write(b, 0, len);
            }

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // 3 关闭资源
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        String content = buf.toString();

        return content;
    }

    /**
     * After detach, responses still advance the request and write the cache, but the view is no
     * longer called.
     */
    public void detach() {
        this.model.clear();
        this.view = null;
    }

    /**
     * Calls made while a load is pending are dropped; the same request object is reused, so each
     * call asks for the page stored in cur.
     */
    public void load() {
        if (requesting)
            return;

        model.loadNewSongs(request, this);
        requesting = true;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onFailed(String reason) {
        requesting = false;
        if (view != null)
            view.onFail(reason);
    }

    /**
     * Looks the name up in the app's files directory; a failed delete is only logged.
     */
    private void deleteCacheFile(Context context, String pageId) {
        File file = context.getFileStreamPath(pageId);
        if (file != null && file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                Logger.e(tag, "delete file fail ->" + pageId);
            }
        }
    }
    /**
     * The page cursor and the cache are updated before the view check, so they change even after
     * detach. E.g. a reply with cur 1 and next 2 sets the request to page 2 and calls
     * onPageDataLoaded; the next reply, with cur 2, goes to onAddDataSuccess.
     */
    @Override
    public void onSongsLoaded(NewSongResListResponse newSongResListResponse) {
        requesting = false;
        if (!newSongResListResponse.isSuccess()){
            onFailed("请求失败了!!!");
            return;
        }
        cacheNewSongs(context, newSongResListResponse);

        request.setCur(newSongResListResponse.getPb().getNext());
        hasMore = newSongResListResponse.isLoadMore();
        if (view == null)
            return;
        if (newSongResListResponse.getPb().getCur() == 1) {
            view.onPageDataLoaded(newSongResListResponse.getPb().getDataList(), newSongResListResponse.getPb());
        } else {
            view.onAddDataSuccess(newSongResListResponse.getPb().getDataList());
        }
    }
    /*
    * 获取本地的缓存
    * */
    public NewSongResListResponse loadLocalNewSongs(Context context, String pageId) {
        // Returns null when the file is missing or empty; cacheNewSongs stores under "song_id", so
        // that is the pageId that reads it back.
        String newSongsFile = readCachedFile(context, pageId);

        if (!TextUtils.isEmpty(newSongsFile)) {
            return parseNewSongs(newSongsFile);
        }
        return null;
    }

    /*
    * 解析response
    * */
    private NewSongResListResponse parseNewSongs(String songsFile) {
        // Malformed JSON makes Gson throw instead of returning null.
        Gson gson = new Gson();
        return gson.fromJson(songsFile, NewSongResListResponse.class);
    }


    /*
    * 从缓存中加载
    * */
    public PageResponse loadLocalPage(Context context, String pageId) {
        String pageFile = readCachedFile(context, pageId);

        if (!TextUtils.isEmpty(pageFile)) {
            return parsePage(pageFile);
        }

        return null;
    }


    /*
    * 缓存数据
    * */
    public void cachePage(Context context, PageResponse pageResponse) {
        // Caches only responses whose code equals ConstantCode.code_success and whose page has a
        // non-empty pageId, which becomes the file name; a flag under the same key is then set in
        // SpUtil.
        if (pageResponse != null && pageResponse.getCode() == ConstantCode.code_success) {
            PageVo page = pageResponse.getPage();

            if (page == null || TextUtils.isEmpty(page.getPageId()))
                return;

            String pageId = page.getPageId();

            deleteCacheFile(context, pageId);

            Gson gson = new Gson();
            String json = gson.toJson(pageResponse);

            // getBytes uses the platform default charset, matching the decoding in readFileText.
            writeFile(context, pageId, json.getBytes());

            SpUtil.putBoolean(context, pageId, true);
        }
    }

    /*
    * 缓存数据
    * */
    private void cacheNewSongs(Context context, NewSongResListResponse response) {
        if (response == null)
            return;
        // A fixed file name, so each successful response replaces the previous one.
        String url = "song_id";

        deleteCacheFile(context, url);
        Gson gson = new Gson();
        String json = gson.toJson(response);

        writeFile(context, url, json.getBytes());

        SpUtil.putBoolean(context, url, true);
    }
    /**
     * MODE_PRIVATE creates the file or truncates an existing one; errors are printed or ignored,
     * never thrown to the caller.
     */
    private void writeFile(Context ctx, String playlist, byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = ctx.openFileOutput(playlist, Context.MODE_PRIVATE);

            fos.flush();

            fos.write(data);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    * 反序列化
    * */
    private PageResponse parsePage(String pageFile) {
        Gson gson = new Gson();
        return gson.fromJson(pageFile, PageResponse.class);
    }
}
