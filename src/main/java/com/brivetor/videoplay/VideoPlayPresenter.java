/*
 * Extends PageLoader to load the player's play list page by page from several list sources and to
 * pick the next item to play. dispatchLoad chooses a request by id and type. Each request's
 * callback hands its response back through onResListResponse, onDataLoaded or onDataFailed, which
 * post MSG_LOAD_PLAY, MSG_LOAD_PAGE or a delayed MSG_EXIT to the fragment's message handler and
 * record times and failure reasons in Analytics. Tag-type lists opened straight from the ranking
 * screen get a page size of 20 and are parsed here instead of in the base class.
 */
package com.brivetor.videoplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.process.RecommendProcess;
import app.net.HttpHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.play.ResConverter;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.HandlerMessageUtil;
import com.brivetor.libmain.lxyyhome.RankingListActivity;
import com.brivetor.libmain.classicalsong.presenter.NewSongPresenter;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.loader.PageLoader;
import com.brivetor.library_player.log.Analytics;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.act.VideoActivity;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Stack;

public class VideoPlayPresenter extends PageLoader {
    /**
     * POST target for the new-song list request.
     */
    public static final String latelyUrl = Okhttps_host.Host_rop + "res/get/lately";

    VideoPlayFragment videoFragment;
    private Context context2;
    private boolean disabled = false;

    public VideoPlayPresenter(Context context, VideoPlayFragment videoFragment, String tag, int pageSize) {
        super(context, tag, pageSize);
        this.context2 = context;
        this.videoFragment = videoFragment;
    }

    /**
     * 新歌列表数据解析
     */
    private NewSongResListResponse parseSongList(String jsonString) {
        return new Gson().fromJson(jsonString, NewSongResListResponse.class);
    }

    /**
     * Finds the topmost VideoActivity on the activity stack and returns true only if the activity
     * right below it is a RankingListActivity. With no VideoActivity, or one at the bottom of the
     * stack, the result is false.
     */
    private boolean isOpenedFromRanking() {
        Stack<Activity> stack = ActivityStackManager.getInstance().getActivityStack();
        for (int index = stack.size() - 1; index >= 0; index--) {
            Activity activity = stack.get(index);
            if (activity instanceof VideoActivity) {
                if (index >= 1) {
                    Activity prev = stack.get(index - 1);
                    return (prev instanceof RankingListActivity);
                }
                break;
            }
        }
        return false;
    }

    /**
     * currentItemPosition is a direction, not an index. In mode 1, a value of 1 steps back and 2
     * steps forward with wraparound, and any other value keeps globalIndex. Mode 2 picks a random
     * index other than getRelativeIndex when there are at least two items, and returns globalIndex
     * for a single item. Other modes return globalIndex.
     */
    @Override
    public int getNextPosition(int currentItemPosition) {
        if (this.disabled) {
            return super.getNextPosition(currentItemPosition);
        }
        int curIndex = this.globalIndex;
        //总条数
        int countAllItems = this.countAllItems();
        //总条数等于0，则没有读取到播放数据，返回0
        if (countAllItems <= 0) {
            return 0;
        }
        if (this.playMode == 1) {
            // With 10 items, stepping back from globalIndex 0 gives -1, which wraps to 9; stepping
            // forward from 9 gives 10, which wraps to 0.
            if (currentItemPosition == 1) {
                curIndex--;
                if (curIndex < 0) {
                    curIndex = countAllItems - 1;
                }
            } else if (currentItemPosition == 2) {
                curIndex++;
                if (curIndex > countAllItems - 1) {
                    curIndex = 0;
                }
            }
        } else if (this.playMode == 2 && countAllItems > 1) {
            //随机播放
            curIndex = AppUtils.randomExcluding(getRelativeIndex(), countAllItems);
        }
        return curIndex;
    }

    @Override
    public void onDataFailed(boolean refresh, PageBean<ResVo> pageBean, int itemIndex) {
        // Failure time and a fixed reason are recorded for every failure, whether refresh or not.
        Analytics.getInstance().getRecord().failTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        Analytics.getInstance().getRecord().failReason = "no related resource";
        // A failed refresh posts MSG_EXIT after APP_EXIT_DELAY; a failed page load only shows a
        // toast.
        if (refresh) {
            //刷新失败
            ToastUtils.showToastResId(AppCommon.getInstance(), R.string.get_play_data_fail_exit);
            HandlerMessageUtil.sendEmptyMessageDelayed(videoFragment.messageHandler, VideoPlayFragment.MSG_EXIT, videoFragment.APP_EXIT_DELAY);
        } else {
            //分页加载失败
            ToastUtils.showToastResId(AppCommon.getInstance(), R.string.get_data_fail);
        }
    }

    @Override
    public void onDataLoaded(boolean refresh, PageBean<ResVo> resVoPageBean, int itemIndex) {
        Analytics.getInstance().getRecord().loadTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        // A null or empty page is redirected to onDataFailed.
        if (resVoPageBean == null || resVoPageBean.getDataList().size() <= 0) {
            onDataFailed(refresh, resVoPageBean, itemIndex);
            return;
        }
        if (refresh) {
            // Without a player service a refresh posts nothing, and only the reason is recorded.
            if (videoFragment.playerService != null) {
                // Both messages carry itemIndex and the page number as their arguments.
                HandlerMessageUtil.sendMessageWithArgs(videoFragment.messageHandler, VideoPlayFragment.MSG_LOAD_PLAY, itemIndex, resVoPageBean.getCur());
            } else {
                Analytics.getInstance().getRecord().failReason = "playerService is null";
            }
        } else {
            HandlerMessageUtil.sendMessageWithArgs(videoFragment.messageHandler, VideoPlayFragment.MSG_LOAD_PAGE, itemIndex, resVoPageBean.getCur());
        }
    }

    @Override
    public void dispatchLoad(boolean refresh, String type, String id, int page) {
        // In all three custom requests below, this value ends up as the position that the callback
        // reports back.
        int pageSizeOfPage = getPlayCount();
        // The recommend id is tested before any type, so it wins over a matching type.
        if (ConstantCommon.type_recommend.equals(id)) {
            requestRecommend(refresh, type, id, page, pageSizeOfPage);//推荐资源
        } else if (ConstantCommon.type_hot_3_3.equals(type)) {
            // The two hot-list types differ only in the page size they send, 8 or 6.
            requestHotList(refresh, 8, pageSizeOfPage);
        } else if (ConstantCommon.type_hot_3_3_2.equals(type)) {
            requestHotList(refresh, 6, pageSizeOfPage);
        } else if (ConstantCommon.type_new_song.equals(type)) {
            requestNewSongs(refresh, pageSizeOfPage, page);//新歌列表
        } else {
            super.dispatchLoad(refresh, type, id, page);
        }
    }

    /**
     * For tag-type lists opened from the ranking screen, the fragment's page size is set to 20
     * before the base call runs.
     */
    @Override
    public void playByType(String type, String resCode, int playCount) {
        if (ResTypeKeys.TAG_TYPE.equals(type)) {
            if (isOpenedFromRanking()) {
                videoFragment.setPageSize(20);
            }
        }
        super.playByType(type, resCode, playCount);
    }

    /**
     * The second argument travels only to the callbacks as their position, and the third becomes
     * the request's cur page. With non-empty local JSON the response is handled in place,
     * normalized and cached like the ranking path. Otherwise a POST to latelyUrl asks for
     * getPerPage() video items of NewSongPresenter.musicTypes.
     */
    protected void requestNewSongs(final boolean refresh, final int page, final int cur) {
        String loadSongJson = "";
        if (!TextUtils.isEmpty(loadSongJson)) {
            NewSongResListResponse response = parseSongList(loadSongJson);
            if (response != null && response.isSuccess()) {
                if (response.getPb() != null && response.getPb().getDataList() != null && response.getPb().getDataList().size() != 0) {
                    PageBean<ResVo> resVoPageBean = normalizePage(response.getPb());
                    putPage(response.getPb().getCur(), resVoPageBean);
                    onDataLoaded(refresh, resVoPageBean, page);
                } else {
                    onDataFailed(refresh, null, page);
                }
            } else {
                onDataFailed(refresh, null, page);
            }
        } else {
            NewSongResListRequest request = new NewSongResListRequest();
            request.setCur(cur);
            request.setPageSize(getPerPage());
            request.setResType(ConstantValue.resType_video);
            request.setMusicType(NewSongPresenter.musicTypes);
            HttpHelper.postJson(latelyUrl, request, new NewSongListCallback(this, NewSongResListResponse.class, refresh, page));
        }
    }

    @Override
    protected void onAlbumResponse(boolean refresh, AlbumResListResponse resVoPageBean, int page) {
        // 更新状态
        ResListResponse response = ResConverter.toResListResponse(resVoPageBean);
        // freeFlag comes from the album itself and is updated before the common list handling.
        this.freeFlag = resVoPageBean.getAlbum().getFreeFlag();
        onResListResponse(refresh, response, page);
    }

    @Override
    protected void onResListResponse(boolean refresh, ResListResponse resListResponse, int page) {
        // Only tag-type lists opened from the ranking screen take this path; everything else,
        // including a null response, goes to the base class.
        if (resListResponse != null && ResTypeKeys.TAG_TYPE.equals(this.playType) && isOpenedFromRanking()) {
            if (resListResponse.getCode() == ConstantCode.code_success) {
                if (resListResponse.getPb() != null && resListResponse.getPb().getDataList() != null && resListResponse.getPb().getDataList().size() != 0) {
                    PageBean<ResVo> normalized = normalizePage(resListResponse.getPb());
                    // The cache key is the response page's cur, while the normalized page is what
                    // gets stored and reported.
                    putPage(resListResponse.getPb().getCur(), normalized);
                    onDataLoaded(refresh, normalized, page);
                } else {
                    onDataFailed(refresh, null, page);
                }
            } else {
                onDataFailed(refresh, null, page);
            }
        } else {
            super.onResListResponse(refresh, resListResponse, page);
        }
    }

    /**
     * The request is built from curPg and getPerPage(); the pageSize argument is not sent and
     * comes back as the callback position.
     */
    protected void requestRecommend(final boolean refresh, final String type, final String id, final int curPg, final int pageSize) {
        RecommendProcess recommendProcess = new RecommendProcess();
        recommendProcess.requestRecommend(ConstantValue.project, DeviceIdUtils.getDeviceId(), curPg, getPerPage(), new ResListCallback(this, ResListResponse.class, refresh, pageSize));
    }

    /**
     * Reads an app-private file in 1024-byte chunks, decoding each chunk with the platform default
     * charset. A missing file yields an empty string, and other I/O errors are printed, returning
     * whatever was read so far.
     */
    private String readFileContent(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int readCount = fis.read(buffer);
                if (readCount == -1) {
                    break;
                }
                String readString = new String(buffer, 0, readCount);
                builder.append(readString);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fis stays null when openFileInput throws, so close runs only for an opened stream.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends a fixed version, an empty body and a single music type with the given page size; curPg
     * is not sent and returns as the callback position.
     */
    protected void requestHotList(final boolean refresh, final int pageSize, final int curPg) {
        String[] strArr = {"01"};
        HotListRequest hotListRequest = new HotListRequest();
        hotListRequest.setBody("");
        hotListRequest.setPageSize(pageSize);
        hotListRequest.setVersion("3.3");
        hotListRequest.musicType = strArr;
        Logger.debug(tag, "requestHotData: ");
        HttpHelper.postJson(ConstantArg.getInstant().search_hot_list(""), hotListRequest, new HotListCallback(this, HotListResponse.class, refresh, curPg));
    }

}
