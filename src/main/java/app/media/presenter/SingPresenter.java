/*
 * Pages through new songs via NewSongModel and keeps a file cache of the last successful response.
 * requestSongs sends the shared request unless one is already pending. onSongsLoaded advances that
 * request to the response's next page, saves the response under the key song_id, and shows page 1
 * as a fresh list or later pages as additions. On failure the view is told, then the cached
 * response, if any, is shown. Page responses can be cached the same way, keyed by their page id,
 * with a preference flag set beside each file.
 */
package app.media.presenter;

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
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.classicalsong.model.NewSongModel;
import com.brivetor.process.constant.ConstantCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SingPresenter implements NewSongModel.ResponseCallback {
    private final String TAG = "SingPresenter";
    private Context context;
    private NewSongModel songModel;
    private ResListCallback view;
    /**
     * Guards against overlapping requests. It is set once loadNewSongs has been called and cleared
     * in both result callbacks.
     */
    private boolean loading = false;
    /**
     * A single request is reused for every page; its cur field advances to the response's next
     * page after each success.
     */
    private NewSongResListRequest request;
    private boolean hasMore;

    /**
     * Starts at page 1 with 8 songs per page, resource type 1 and the configured music type.
     */
    public SingPresenter(Context context, ResListCallback view, NewSongModel songModel) {
        this.context = context;
        this.view = view;
        this.songModel = songModel;
        request = new NewSongResListRequest();
        request.setCur(1);
        request.setPageSize(8);
        request.setResType(1);
        request.setMusicType(ConstantCommon.musicType);
        Logger.info( TAG, "mNewSongResListRequest: " );
    }

    private String readFile(Context context, String fileName) {
        return readFileContent(context, fileName);
    }

    /**
     * Reads the whole app-private file in 1024-byte chunks and decodes it with the default
     * charset. A missing file or a read error yields whatever was read so far, so an absent cache
     * gives an empty string that callers treat as no cache.
     */
    private String readFileContent(Context context, String fileName) {
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                builder.write(bytes, 0, len);
            }
        } catch (FileNotFoundException e) {
            // no cached file yet
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Both result handlers use view, so the model must not call back after this.
     */
    public void release() {
        songModel.clear();
        view = null;
    }

    /**
     * Returns at once while a request is pending, so repeated calls send only one request until a
     * result arrives.
     */
    public void requestSongs() {
        if (loading) {
            return;
        }
        songModel.loadNewSongs(request, this);
        loading = true;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onFailed(String reason) {
        // Clears the pending flag first so a retry can proceed, then falls back to the song_id
        // cache. The cached response is always passed to onPageDataLoaded as a full page, whatever
        // page failed.
        loading = false;
        view.onFail(reason);
        NewSongResListResponse response = loadSongCache(context, "song_id");
        if (response != null && response.getPb() != null) {
            view.onPageDataLoaded(response.getPb().getDataList(), response.getPb());
        }
    }

    /**
     * Removes an existing file before it is rewritten; a failed delete is only logged.
     */
    private void deleteFile(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        if (file != null && file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                Logger.warn(TAG, "delete file fail ->" + fileName);
            }
        }
    }

    @Override
    public void onSongsLoaded(NewSongResListResponse response) {
        loading = false;
        // An unsuccessful response is routed through onFailed with a fixed message, which also
        // shows the cached list.
        if (!response.isSuccess()) {
            onFailed("\u8bf7\u6c42\u5931\u8d25\u4e86!!!");
            return;
        }

        // The cache is overwritten on every successful page, so it holds the most recent page
        // rather than the first.
        saveSongCache(context, response);
        // Advances the shared request so the next requestSongs call fetches the following page.
        request.setCur(response.getPb().getNext());
        hasMore = response.isLoadMore();
        // Page 1 replaces the view's data; any other page is appended.
        if (response.getPb().getCur() == 1) {
            view.onPageDataLoaded(response.getPb().getDataList(), response.getPb());
        } else {
            view.onAddDataSuccess(response.getPb().getDataList());
        }
    }

    /**
     * Returns null when the file is missing or empty; otherwise Gson parses the stored JSON, and
     * malformed content makes Gson throw.
     */
    public NewSongResListResponse loadSongCache(Context context, String key) {
        String data = readFile(context, key);
        if (!TextUtils.isEmpty(data)) {
            return parseSongResponse(data);
        }
        return null;
    }

    private NewSongResListResponse parseSongResponse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, NewSongResListResponse.class);
    }

    /**
     * Reads a cached page response stored under the given key.
     */
    public PageResponse loadPageCache(Context context, String key) {
        // A missing or empty file gives null, as in loadSongCache.
        String data = readFile(context, key);
        if (!TextUtils.isEmpty(data)) {
            return parsePageResponse(data);
        }
        return null;
    }

    /**
     * Skips null responses, non-success codes and pages without a page id. Otherwise the page id
     * names both the file and the preference flag: page id P writes file P and sets boolean P to
     * true.
     */
    public void savePageCache(Context context, PageResponse pageResponse) {
        if (pageResponse == null) {
            return;
        }
        if (pageResponse.getCode() != ConstantCode.code_success) {
            return;
        }
        PageVo pageVo = pageResponse.getPage();

        if (pageVo == null || TextUtils.isEmpty(pageVo.getPageId())) {
            return;
        }
        String key = pageVo.getPageId();
        deleteFile(context, key);
        writeFile(context, key, new Gson().toJson(pageResponse).getBytes());
        SpUtil.putBoolean(context, key, true);
    }

    /**
     * Uses the same fixed key that loadSongCache and onFailed read back.
     */
    private void saveSongCache(Context context, NewSongResListResponse response) {
        if (response == null) {
            return;
        }

        String key = "song_id";
        deleteFile(context, key);
        writeFile(context, key, new Gson().toJson(response).getBytes());
        SpUtil.putBoolean(context, key, true);
    }

    /**
     * Opens the file in private mode, which replaces any existing content, and writes all bytes.
     * Open and write errors are swallowed, and the callers set their preference flag regardless.
     */
    private void writeFile(Context context, String fileName, byte[] bytes) {
        FileOutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.flush();
            outputStream.write(bytes);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private PageResponse parsePageResponse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PageResponse.class);
    }
}
