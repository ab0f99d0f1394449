/*
 * Loads pages and MV lists from HomePageDataSource and sends them to a PageCallback. It keeps a
 * JSON file per code in app-private storage and reads it back when a request fails. Each load
 * subscribes on the io scheduler and delivers on the Android main thread. Its Disposable goes into
 * one CompositeDisposable, which initClients creates; both constructors call it, and every load
 * needs it before it runs. Writes go through Gson and writeFile, and each sets a SpUtil boolean
 * under the same key. Reads return null when caching is off or the file is absent or empty.
 */
package com.brivetor.libmain.lxyyhome.trend;

import android.content.Context;
import android.text.TextUtils;

import app.data.source.HomePageDataSource;
import app.data.source.PageApi;
import app.remote.impl.PageRepository;
import app.util.Logger;
import app.util.SpUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.PageVo;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.process.constant.ConstantCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LxyyPresenter {
    private final String TAG = "LxyyPresenter";
    private boolean enabled = true;
    /**
     * Codes read by loadCachedPages and preloadAll, set by the varargs constructor or setCodes.
     * loadPages and preloadPages take their own codes instead.
     */
    private String[] codes;
    @SuppressWarnings("unused")
    private boolean loaded;
    /**
     * Context for the file cache inside the load callbacks. Methods that take their own Context
     * use that one instead.
     */
    Context context;

    private PageApi loader;

    /**
     * Gets every result and error. The callbacks call it without a null check, so it must be set
     * before any response arrives.
     */
    PageCallback view;

    HomePageDataSource requester;

    /**
     * Holds every load started here, so cancel() can stop them all at once.
     */
    private CompositeDisposable subscriptions;

    /**
     * Tag id that loadMvList reports with; it starts empty. Being package-private, it can be set
     * from elsewhere in the package.
     */
    String tagId = "";

    /**
     * When false, readCachedPage and readMvListCache return null, so failures skip the cache
     * fallback. Saving still happens.
     */
    private boolean cacheEnabled = true;

    /**
     * Returns the whole file as a String, or "" when the file is missing or any read fails. The
     * builder is filled only after the full read, so a failure part-way leaves it empty, and
     * callers treat "" as no cache.
     */
    private String readFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        FileInputStream stream = null;
        try {
            stream = context.openFileInput(fileName);
            byte[] buffer = new byte[1024];
            // Collect all bytes first so multi-byte characters are not split between chunks
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            for (int n; (n = stream.read(buffer)) != -1; )
                content.write(buffer, 0, n);
            // Decodes with the platform default charset. That matches the plain getBytes() used
            // when the file is written.
            builder.append(content.toString());
        } catch (FileNotFoundException ex) {

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the descriptor is released on the failure paths too.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    private String readCache(Context context, String fileName) {
        return readFile(context, fileName);
    }

    /**
     * Both constructors call this. Every load method adds to subscriptions and uses requester, so
     * they throw NullPointerException if this has not run.
     */
    public void initClients() {
        requester = new HomePageDataSource();
        subscriptions = new CompositeDisposable();

    }

    /**
     * Only affects later loadCachedPages and preloadAll calls.
     */
    public void setCodes(String... codes) {
        this.codes = codes;
    }

    /**
     * Gson throws JsonSyntaxException on malformed cache text. Of the callers, only
     * loadCachedPages catches it.
     */
    private PageResponse parsePageResponse(String src) {
        Gson gson = new Gson();
        return gson.fromJson(src, PageResponse.class);
    }

    /**
     * Requests the page for the code and turns it into an MV list with TagMvListMapper. On success
     * it caches the list under the code and reports it with tagId. On failure it falls back to the
     * cached list and always reports the error text.
     */
    public void loadMvList(final String code) {
        subscriptions.add(requester.requestPage(buildPageRequest(code))
                .flatMap(new TagMvListMapper(this, code))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<MvListResponse>) mvListResponse -> {
                    // Saved under the code, which is the same key readMvListCache uses on the
                    // failure path.
                    saveMvList(context, code, mvListResponse);
                    view.onMvListLoaded(tagId, mvListResponse);
                }, (Consumer<Throwable>) throwable -> {
                    MvListResponse mvListResponse = readMvListCache(context, code);
                    if (mvListResponse != null) {
                        // Looks up the stored tag id under "<code>_tag_id". For code "hot" the key
                        // is "hot_tag_id", and the default is "".
                        view.onEmpty(SpUtil.getString(context, code + "_tag_id", ""), null);
                        // The cached list is reported under the code, not under tagId as the
                        // success path does.
                        view.onMvListLoaded(code, mvListResponse);
                    }
                    // Runs whether or not a cached list was found, so the view always sees the
                    // error text.
                    view.onTextLoaded(tagId, throwable.getMessage());
                }));
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * A null musicType falls back to ConstantCommon.musicType. pageNum becomes the request's cur
     * value.
     */
    public TagResListRequest buildTagRequest(String tagId, int pageNum, int pageSize, String[] musicType) {
        if (musicType == null) {
            musicType = ConstantCommon.musicType;
        }
        TagResListRequest request = new TagResListRequest();
        request.setCur(pageNum);
        request.setPageSize(pageSize);
        request.setMusicType(musicType);
        request.setTagId(tagId);
        return request;
    }

    public void cancel() {
        // clear() disposes the running loads but keeps the container usable, so loads can start
        // again after cancel.
        subscriptions.clear();
    }

    /**
     * codes stays null here, so loadCachedPages and preloadAll do nothing until setCodes is
     * called.
     */
    public LxyyPresenter(Context context, PageCallback view, PageApi pageLoader) {
        this.context = context;
        this.view = view;
        loader = pageLoader;
        initClients();
    }

    public void setView(PageCallback view) {
        this.view = view;
    }

    public void setLoader(PageApi loader) {
        this.loader = loader;
    }

    /**
     * Swaps the view and loader only. Subscriptions already running will report to the new view.
     */
    public void attach(PageCallback view, PageApi pageLoader) {
        this.view = view;
        this.loader = pageLoader;
    }

    public LxyyPresenter(Context context, PageCallback view, PageApi pageLoader, String... codes) {
        this.context = context;
        this.view = view;
        loader = pageLoader;
        this.codes = codes;
        initClients();
    }


    /**
     * Fires one request per code and merges them. Each success is cached and reported under the
     * page id found in the response. With merge, the first error ends the whole stream and
     * disposes the other requests.
     */
    public void loadPages(final String... codes) {
        if (codes == null || codes.length <= 0) return;
        List<Observable<PageResponse>> responses = new ArrayList<>();
        for (String code : codes) {
            responses.add(requester.requestPage(buildPageRequest(code)));
        }
        if (responses.size() > 0) {
            subscriptions.add(Observable.merge(responses)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer<PageResponse>) pageResponse -> {
                        savePage(context, pageResponse);
                        // If getPage() is null this throws inside onNext. RxJava then routes it to
                        // the error consumer below.
                        view.onPageLoaded(pageResponse.getPage().getPageId(), pageResponse);
                    }, (Consumer<Throwable>) throwable -> {
                        // Replays the cache for every code, including codes whose fresh page was
                        // already delivered before the error.
                        for (String code : codes) {
                            PageResponse pageResponse = readCachedPage(context, code);
                            if (pageResponse != null) {
                                view.onPageLoaded(code, pageResponse);
                            }
                        }
                        // The first argument is the current thread's name. Because of observeOn,
                        // that is the main thread here.
                        view.onError(Thread.currentThread().getName(), throwable.getMessage());
                    }));
        }
    }

    public PageRequest buildPageRequest(String code) {
        PageRequest request = new PageRequest();
        request.setCode(code);
        return request;
    }

    /**
     * getFileStreamPath resolves in the same private directory that openFileInput and
     * openFileOutput use. A failed delete is only logged.
     */
    private void deleteFile(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        if (file != null && file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                Logger.e(TAG, "delete file fail ->" + fileName);
            }
        }
    }

    /**
     * Works cache first. Each code with a cached page is reported at once on the calling thread,
     * and only the rest are fetched. The fetched pages are not written to the cache here.
     */
    public void preloadPages(String... codes) {
        if (codes == null) return;
        if (codes.length <= 0) return;
        List<Observable<PageResponse>> responses = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            PageResponse pageResponse = readCachedPage(context, codes[i]);
            if (pageResponse != null) {
                view.onPageLoaded(codes[i], pageResponse);
            } else {
                responses.add(requester.requestPage(buildPageRequest(codes[i])));
            }
        }
        if (responses.size() > 0) {
            final HomeMoreObserver observer = new HomeMoreObserver(this);
            // subscribeWith returns the observer itself, so the cast needs HomeMoreObserver to
            // implement Disposable.
            subscriptions.add((Disposable) Observable.zip(responses, objects -> {
                        List<PageResponse> pageResponses = new ArrayList<>();
                        HomeMoreDataMergeResponse homeMoreDataMergeResponse = new HomeMoreDataMergeResponse();
                        // zip passes results in the order of the responses list and waits for all
                        // of them; any single failure fails the whole zip. For codes [a, b, c]
                        // with b cached, pageData becomes [a, c].
                        for (Object object : objects) {
                            pageResponses.add((PageResponse) object);
                        }
                        homeMoreDataMergeResponse.pageData = pageResponses;
                        return homeMoreDataMergeResponse;
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(observer));
        }
    }

    private MvListResponse parseMvList(String src) {
        Gson gson = new Gson();
        return gson.fromJson(src, MvListResponse.class);
    }

    /**
     * Reads synchronously on the calling thread and calls readCache directly, so cacheEnabled has
     * no effect here. The first exception, from parsing or from the view, stops the loop.
     */
    public void loadCachedPages(Context context) {
        String code = "";
        try {
            if (codes != null && codes.length > 0) {
                for (String str : codes) {
                    // Remembered before reading so the catch block can report which code failed.
                    code = str;
                    String data = readCache(context, str);
                    if (!TextUtils.isEmpty(data)) {
                        PageResponse pageResponse = parsePageResponse(data);
                        view.onPageLoaded(str, pageResponse);
                    }
                }
            }
        } catch (Exception e) {
            view.onError(code, "读取数据失败");
        }
    }

    /**
     * Unlike loadPages, a successful result is not saved to the cache.
     */
    public void loadPage(final String code) {
        subscriptions.add(requester.requestPage(buildPageRequest(code))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<PageResponse>) pageResponse -> view.onPageLoaded(code, pageResponse),
                        (Consumer<Throwable>) throwable -> {
                            PageResponse pageResponse = readCachedPage(context, code);
                            if (pageResponse != null) {
                                view.onPageLoaded(code, pageResponse);
                                // Returns early, so the error is not reported when cached data
                                // stands in for it.
                                return;
                            }
                            view.onError(code, throwable.getMessage());
                        }));
    }

    /**
     * Shares the file namespace with pages, so a code used for both a page and an MV list maps to
     * the same file.
     */
    public MvListResponse readMvListCache(Context context, String code) {
        if (!cacheEnabled) return null;
        String data = readCache(context, code);
        if (!TextUtils.isEmpty(data)) {
            return parseMvList(data);
        }
        return null;
    }

    /**
     * Success is not cached here. On failure the cache is looked up by tagId, and the error text
     * is always reported after.
     */
    public void loadTagList(final String tagId, int pageNum, int pageSize, String[] musicType) {
        subscriptions.add(requester.requestTagMvList(buildTagRequest(tagId, pageNum, pageSize, musicType))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<MvListResponse>) mvListResponse -> view.onMvListLoaded(tagId, mvListResponse), (Consumer<Throwable>) throwable -> {
                    MvListResponse mvListResponse = readMvListCache(context, tagId);
                    if (mvListResponse != null) {
                        view.onMvListLoaded(tagId, mvListResponse);
                    }
                    view.onTextLoaded(tagId, throwable.getMessage());
                }));
    }

    /**
     * Delegates to the given PageApi with the passed Context. The presenter's own loader field is
     * not used.
     */
    public void loadWith(Context context, PageCallback pageCallback, PageApi pageApi, String code) {
        pageApi.loadPageFrom(context, code, new PageLoadCallback(this, pageCallback, code));
    }

    public void preloadAll(Context context) {
        if (codes != null && codes.length > 0) {
            for (String str : codes) {
                // A new PageRepository is created for each code, and each gets its own
                // HomePageLoadCallback.
                new PageRepository().loadPageFrom(context, str, new HomePageLoadCallback(this, str, context));
            }
        }
    }

    public PageResponse readCachedPage(Context context, String code) {
        if (!cacheEnabled) {return null;}
        String data = readCache(context, code);
        if (!TextUtils.isEmpty(data)) {
            return parsePageResponse(data);
        }
        return null;
    }

    /**
     * Only a response with the success code, a page and a non-empty page id is stored. The file is
     * named by that page id, not by the requested code.
     */
    void savePage(Context context, PageResponse pageResponse) {
        if (pageResponse != null && pageResponse.getCode() == ConstantCode.code_success && pageResponse.getPage() != null && !TextUtils
                .isEmpty(pageResponse.getPage().getPageId())) {
            PageVo page = pageResponse.getPage();
            String pageCode = page.getPageId();
            // Removes the old file before writing the new JSON. Its flag in SpUtil is then set
            // true under the same page id.
            deleteFile(context, pageCode);
            Gson gson = new Gson();
            String content = gson.toJson(pageResponse);
            writeFile(context, pageCode, content.getBytes());
            SpUtil.putBoolean(context, pageCode, true);
        }
    }

    /**
     * Unlike savePage, the response code is not checked, so any non-null list with a non-empty key
     * is stored.
     */
    private void saveMvList(Context context, String pageCode, MvListResponse mvListResponse) {
        if (mvListResponse != null && pageCode != null && !pageCode.equalsIgnoreCase("")) {
            deleteFile(context, pageCode);
            Gson gson = new Gson();
            String content = gson.toJson(mvListResponse);
            writeFile(context, pageCode, content.getBytes());
            SpUtil.putBoolean(context, pageCode, true);
        }
    }

    /**
     * MODE_PRIVATE truncates an existing file. A FileNotFoundException is ignored silently, and
     * other I/O errors are only printed.
     */
    private void writeFile(Context context, String fileName, byte[] bytes) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.flush();
            fos.write(bytes);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
