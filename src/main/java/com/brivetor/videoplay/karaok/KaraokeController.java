/*
 * Drives the karaoke playlist. It extends PageLoader to fetch pages of songs and forwards song
 * actions (add, play, delete, top, collect) to ResRequester or the user store, and sibling
 * callback classes handle the replies. dispatchLoad picks the source from playType and playValue
 * and tags each load with getPlayCount as bizToken. Loads parsed here end in onDataLoaded or
 * onDataFailed, which pass results to the KtvPlayFragment handler or to EventBus. The callbacks
 * call back into reset and playByType, and DeleteResCallback shares the showFailToast flag.
 */
package com.brivetor.videoplay.karaok;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.HttpHelper;
import app.process.RecommendProcess;

import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.HandlerMessageUtil;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.loader.PageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;
import com.brivetor.videoplay.karaok.event.PageResultEvent;
import com.brivetor.videoplay.karaok.event.SongAction;

import app.util.Logger;
import app.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KaraokeController extends PageLoader {
    /**
     * Used to read the cached song file, show the membership prompt and post the store request.
     */
    private Context appContext;
    /**
     * Its handler receives MSG_LOAD_RES from onDataLoaded when more pages are loaded.
     */
    KtvPlayFragment view;
    /**
     * handleResEvent sets this back to true for every action. DeleteResCallback clears it when
     * totalCount is 1.
     */
    boolean showFailToast = true;//控制获取数据失败提示

    /**
     * Sends the queue requests (add, delete, add-and-play, play-now, top). Each caller supplies
     * the callback that handles the reply.
     */
    private ResRequester requester;

    /**
     * Simple class name of the calling activity. onResListResponse compares it with the ranking
     * list activity's name.
     */
    private String rankingActivity;

    public KaraokeController(Context appContext, KtvPlayFragment view,
                             String playType,
                             int initNum
    ) {
        super(appContext, playType, initNum);
        this.appContext = appContext;
        this.view = view;

        // Media types are set to the music type whatever playType is.
        setMediaTypes(ConstantCommon.musicType);
        requester = new ResRequester();

    }

    @Override
    public void onDataLoaded(boolean more, PageBean<ResVo> datas, int bizToken) {
        // Null or empty pages go to onDataFailed with the original datas. When more is true, the
        // view handler gets MSG_LOAD_RES with the token and the page's cur. Otherwise the page is
        // wrapped in a PageResultEvent.
        if (datas != null && datas.getDataList().size() > 0) {
            if (more) {
                HandlerMessageUtil.sendMessageWithArgs(view.handler,
                        KtvPlayFragment.MSG_LOAD_RES,
                        bizToken,
                        datas.getCur()
                );
            } else {
                PageResultEvent event = new PageResultEvent(datas);
                EventBus.getDefault().post(event);
            }
        } else {
            onDataFailed(more, datas, bizToken);
        }
    }


    @Override
    public void reset() {
        // Callbacks call this after a queue change succeeds, so the next load starts from
        // PageLoader's reset state.
        super.reset();

    }


    @Override
    public void playByType(String tagType, String tagValue, final int bizToken) {
        super.playByType(tagType, tagValue, bizToken);

    }


    /**
     * 添加
     */
    public void addRes(final String code) {
        // The code is also given to AddResCallback so that it can post a pick-search refresh for
        // it.
        requester.addRes(code, new AddResCallback(this, MediaAddResResponse.class, code));
    }

    /**
     * 删除
     */
    public void deleteRes(String code) {
        // Sends deleteRes for the code. DeleteResCallback handles the result.
        requester.deleteRes(code, new DeleteResCallback(this, MediaPlayerResponse.class, code));

    }

    /**
     * 添加并演唱
     */
    public void addAndPlayRes(final String code) {
        // Captured before the request so that DualPickRefreshCallback can unmark the song that was
        // current. It stays null when nothing is current.
        String currentCode = null;
        if (getCurrentRes() != null) {
            currentCode = getCurrentRes().getCode();
        }
        requester.addAndPlay(currentCode, code, new DualPickRefreshCallback(this, MediaPlayerResponse.class, code, currentCode));
    }

    /**
     * 直接演唱
     */
    public void playResNow(String code) {
        String currentCode = null;
        if (getCurrentRes() != null) {
            currentCode = getCurrentRes().getCode();
        }
        // PickRefreshCallback gets only the current code, so only that song's pick state is
        // refreshed, to choose 0.
        requester.playNow(currentCode, code, new PickRefreshCallback(this, MediaPlayerResponse.class, currentCode));
    }

    public void setRankingActivity(String rankingActivity) {
        this.rankingActivity = rankingActivity;
    }

    /**
     * 置顶
     */
    public void topRes(final String code) {
        // A code that is already first or second on page 1 is not sent, so no request and no
        // TopCallback reset happen for it.
        if (isCodeInTopTwo(code)) {
            return;
        }

        requester.topRes(code, new TopCallback(this, MediaPlayerResponse.class));
    }

    /**
     * Checks only page 1 of getPageMap. Example: with page 1 holding [A, B, C], code B returns
     * true and code C returns false. A missing or empty page 1 returns false.
     */
    private boolean isCodeInTopTwo(String code) {
        PageBean<ResVo> pageBean = getPageMap().get(1);
        if (pageBean != null) {
            List<ResVo> datas = pageBean.getDataList();
            if (datas != null && !datas.isEmpty()) {
                ResVo first = datas.get(0);
                if (first != null && first.getCode().equals(code)) {
                    return true;
                }
            }
            if (datas != null && datas.size() > 1) {
                ResVo second = datas.get(1);
                if (second != null && second.getCode().equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Looks only within the current page. For example, indexInPage 9 on a 10-item page gives index
     * 10, so the method returns null. It never loads the following page.
     */
    public ResVo getNextRes() {
        PageBean<ResVo> currentPage = getCurrentPageBean();

        int index = indexInPage + 1;
        ResVo nextResVo = null;
        if (currentPage != null && currentPage.getDataList().size() > index && index >= 0) {
            nextResVo = currentPage.getDataList().get(index);
        }
        return nextResVo;
    }


    /**
     * Sends with a null current code, so no pick refresh is done for a playing song. A null
     * resCode returns before any request is sent.
     */
    public void addOrPlay(String resCode, String tagType, String tagValue, int bizToken, boolean isOrderPlay ) {
        if (resCode == null) {
            return;
        }
        // isOrderPlay selects play-now with RemotePlayCallback, otherwise add-and-play with
        // AddAndPlayCallback. Both callbacks make the same playByType call with the given tag and
        // bizToken.
        if (isOrderPlay) {
            requester.playNow(null, resCode, new RemotePlayCallback(this, MediaPlayerResponse.class, tagType, tagValue, bizToken));
        } else {
            requester.addAndPlay(null, resCode, new AddAndPlayCallback(this, MediaPlayerResponse.class, tagType, tagValue, bizToken));
        }


    }




    public void handleResEvent(SongAction action) {
        Log.i(tag, "adjustResCode: event.getMode = " + action.getType());
        showFailToast = true;
        // Any action type not listed here sends nothing.
        switch (action.getType()) {
            case ADD_AND_PLAY:
                addAndPlayRes(action.getCode());
                break;
            case PLAY:
                playResNow(action.getCode());
                break;
            case ADD:
                addRes(action.getCode());
                break;
            case DEL:
                deleteRes(action.getCode());
                break;
            case TOP:
                topRes(action.getCode());
                break;
            case COLLECT:
                collectRes(action.getCode(), action.getFlag());
                break;
        }
    }

    /**
     * index goes straight through as the page number, with getPerPage as the size. ResListCallback
     * carries more and bizToken back.
     */
    protected void loadRecommend(boolean more, String playType, String playValue, int index, final int bizToken) {
        RecommendProcess process = new RecommendProcess();
        int page = index;
        process.requestRecommend(ConstantValue.project, DeviceIdUtils.getUserId(), page, getPerPage(), new ResListCallback(this, ResListResponse.class, more, bizToken));
    }


    /**
     * 添加到收藏
     */
    public void collectRes(final String code, int flag) {
        // Null or empty codes return without a request.
        if (TextUtils.isEmpty(code)) return;

        // flag 1 deletes the code from the user store and is handled by UncollectCallback. Any
        // other flag adds it, which requires membership.
        if (flag == 1) {
            new UserStoreProcess(null).delUserStore(new String[]{code}, ConstantValue.resType_video, DeviceIdUtils.getUserId(), new UncollectCallback(this, StoreAddResponse.class, code), false);
        } else {
            // Non-members see the prompt dialog and no request is sent.
            if (!UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(appContext);
                return;
            }
            StoreAddRequest storeAddRequest = new StoreAddRequest();
            storeAddRequest.setNodeCode(ConstantValue.nodeCode);
            storeAddRequest.setProject(ConstantValue.project);
            storeAddRequest.setItem(ConstantCommon.projectItem);
            storeAddRequest.setResType(ConstantValue.resType_video);
            storeAddRequest.setUserId(DeviceIdUtils.getUserId());
            storeAddRequest.setResCode(code);
            Logger.log(tag, "addUserStore: ");
            String url = ConstantArg.getInstant().store_add_res("");
            HttpHelper.postData(appContext,
                    url,
                    "",
                    storeAddRequest,
                    new CollectCallback(this, StoreAddResponse.class, code),
                    false
            );
        }


    }

    /**
     * Only logs and, when showFailToast is true, toasts. No event is posted for the failure.
     */
    @Override
    public void onDataFailed(boolean more, PageBean<ResVo> datas, int bizToken) {
        Log.i(tag, "getDataFailAfter: 请求数据失败 mToken = " + bizToken);
        if (showFailToast) {
            ToastUtils.showToastResId(AppCommon.getInstance(), R.string.get_data_fail);
        }

    }

    @Override
    public void dispatchLoad(boolean more, String playType, String playValue, int cur) {
        // getPlayCount becomes the bizToken that is carried through the load to onDataLoaded or
        // onDataFailed.
        int bizToken = getPlayCount();
        // playValue is checked first, so the recommend value takes precedence over any playType.
        // The two hot types differ only in page size, 8 against 6.
        if (ConstantCommon.type_recommend.equals(playValue)) {
            loadRecommend(more, playType, playValue, cur, bizToken);
        } else if (ConstantCommon.type_hot_3_3.equals(playType)) {
            loadHotList(more, 8, bizToken);
        } else if (ConstantCommon.type_hot_3_3_2.equals(playType)) {
            loadHotList(more, 6, bizToken);
        } else if (ConstantCommon.type_new_song.equals(playType)) {
            loadNewSong(more, bizToken);
        } else {
            super.dispatchLoad(more, playType, playValue, cur);
        }
    }

    @Override
    protected void onResListResponse(boolean more, ResListResponse response, int bizToken) {
        // The custom path applies only when playType is the tag type and rankingActivity matches
        // the ranking list activity's simple name. Every other case uses PageLoader's handling.
        String rankingClsName = AppCommon.getInstance().getActivityClasses().rankingListActivity().getSimpleName();
        if (ResTypeKeys.TAG_TYPE.equals(playType) && rankingClsName.equals(rankingActivity)) {
            if (response.getCode() == ConstantCode.code_success) {
                // A success code with no page or an empty list still counts as a failure and is
                // reported with null datas.
                if (response.getPb() == null || response.getPb().getDataList() == null
                        || response.getPb().getDataList().size() == 0) {
                    onDataFailed(more, null, bizToken);
                    return;
                }
                // The page is stored under the cur value the server returned before onDataLoaded
                // runs.
                PageBean<ResVo> pageBean = normalizePage(response.getPb());
                putPage(response.getPb().getCur(), pageBean);
                onDataLoaded(more, pageBean, bizToken);
            } else {
                onDataFailed(more, null, bizToken);
            }

        } else {
            super.onResListResponse(more, response, bizToken);
        }

    }

    private NewSongResListResponse parseSongList(String json) {
        // Gson maps the cached JSON text onto NewSongResListResponse.
        Gson gson = new Gson();
        return gson.fromJson(json, NewSongResListResponse.class);
    }

    /**
     * Reads a file from the app's private files directory. Text is appended only after the whole
     * file has been read, so a missing file or any IOException yields an empty string. Bytes are
     * decoded with the platform default charset by ByteArrayOutputStream.toString().
     */
    private String readFile(Context context, String fileName) {
        FileInputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = context.openFileInput(fileName);
            byte[] bytes = new byte[1024];
            int len = 0;
            // collect all bytes first so multi-byte characters are not split at buffer boundaries
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, len);
            }
            sb.append(out.toString());
        } catch (FileNotFoundException e) {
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
        return sb.toString();
    }

    /**
     * Endpoint for the recent-songs list, used when no cached song file exists.
     */
    public static final String LATELY_URL = Okhttps_host.Host_rop + "res/get/lately";


    protected void loadNewSong(boolean more, final int bizToken) {
        // A non-empty cached song_id file is used instead of the network. The LATELY_URL request
        // is sent only when the file is missing or empty.
        String resultJson = readFile(appContext, "song_id");
        if (!TextUtils.isEmpty(resultJson)) {
            NewSongResListResponse newSongResListResponse = parseSongList(resultJson);
            if (newSongResListResponse != null && newSongResListResponse.isSuccess()) {
                //  判断是否有数据,
                if (newSongResListResponse.getPb() == null || newSongResListResponse.getPb().getDataList() == null
                        || newSongResListResponse.getPb().getDataList().size() == 0) {
                    onDataFailed(more, null, bizToken);
                    return;
                }
                PageBean<ResVo> pageBean = normalizePage(newSongResListResponse.getPb());
                putPage(newSongResListResponse.getPb().getCur(), pageBean);
                onDataLoaded(more, pageBean, bizToken);
            } else {
                onDataFailed(more, null, bizToken);
            }
        } else {
            NewSongResListRequest request = new NewSongResListRequest();
            // Always requests page 1, whatever more says. more is passed on to SongListCallback.
            request.setCur(1);
            request.setPageSize(getPerPage());
            request.setResType(ConstantValue.resType_video);
            request.setMusicType(ConstantCommon.musicType);
            HttpHelper.postJson(LATELY_URL, request, new SongListCallback(this, NewSongResListResponse.class, more, bizToken));
        }
    }


    protected void loadHotList(boolean more, int hotPerPage, final int bizToken) {
        Logger.log(tag, "requestHotData: ");
        // Music type 01 and version 3.3 are fixed. Only the page size varies by caller.
        String[] musicType = new String[]{"01"};
        HotListRequest hotListRequest = new HotListRequest();
        hotListRequest.setBody("");
        hotListRequest.setPageSize(hotPerPage);
        hotListRequest.setVersion("3.3");
        hotListRequest.musicType = musicType;
        HttpHelper.postJson(ConstantArg.getInstant().search_hot_list(""), hotListRequest, new HotListCallback(this, HotListResponse.class, more, bizToken));
    }

}
