package com.brivetor.audio.service.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import app.net.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.play.PlayResResponse;
import com.dr.iptv.msg.vo.PlayResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.constant.IResType;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.PageUtil;
import com.brivetor.process.ListProcess;
import com.brivetor.process.PlayInfoProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Client side of MediaService for the audio screens (MediaServiceActivity). It binds the service,
 * keeps the play list as pages of ResVoAll, asks the play address of each song, goes on with the
 * next song when one ends, and tells the screens' handlers: 9004 a song's play address has come
 * (the screens show the song), 9000 the song is prepared (the screens load its lyrics and
 * background; its controller starts it), 9001 error, 9002 buffering (arg1 percent), 9003 info
 * (arg1 what, arg2 extra).
 */
public class MediaPlayerService implements MediaService.PlaybackListener {

    private static final String TAG = "MediaPlayerService";
    private static MediaPlayerService instance;

    /**
     * Songs per page of the play list.
     */
    private static final int PAGE_SIZE = 9;

    private final Context context;
    private MediaService service;
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<Context, ServiceConnection> connections = new HashMap<>();
    private final Map<Integer, PageBean<ResVoAll>> pages = new HashMap<>();
    private PlayStateListener playStateListener;
    private String listType;
    private String listValue;
    private int resType = IResType.resType_audio;
    /**
     * Index of the song playing, across all pages, from 0.
     */
    private int currentIndex;
    private int seekOnPrepared;
    private PlayResVo playInfo;

    /**
     * True once the service is bound.
     */
    public boolean ready;

    /**
     * Plays a play address on the bound service.
     */
    public final Player player = new Player();

    public class Player {
        public void play(String url) throws IOException {
            if (service == null) {
                throw new IOException("media service not bound");
            }
            service.setDataSource(url);
        }
    }

    /**
     * Told when a page that loadPage asked for has arrived.
     */
    public interface PlayStateListener {
        void onPageResult(int reqCur);
    }

    private MediaPlayerService(Context context) {
        this.context = context;
    }

    public static MediaPlayerService getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerService(context.getApplicationContext());
        }
        return instance;
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void startService(Context context, Intent intent) {
        context.startService(intent != null ? intent : new Intent(context, MediaService.class));
    }

    public void stopService(Context context, Intent intent) {
        context.stopService(intent != null ? intent : new Intent(context, MediaService.class));
    }

    /**
     * One binding per context; the caller's connection is told after this client has taken the
     * service.
     */
    public void bindService(Context context, final ServiceConnection callback) {
        if (connections.containsKey(context)) {
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof MediaService.MediaBinder) {
                    service = ((MediaService.MediaBinder) binder).getService();
                    service.addListener(MediaPlayerService.this);
                    ready = true;
                }
                if (callback != null) {
                    callback.onServiceConnected(name, binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ready = false;
                service = null;
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
        if (context.bindService(new Intent(context, MediaService.class), connection, Context.BIND_AUTO_CREATE)) {
            connections.put(context, connection);
        }
    }

    public void unbindService(Context context) {
        ServiceConnection connection = connections.remove(context);
        if (connection != null) {
            context.unbindService(connection);
        }
    }

    /**
     * Plays the list given by type and value from position. progress (ms) is where the first song
     * starts; -1 or 0 starts it from the beginning.
     */
    public void playList(String type, String value, int resType, int progress, int position) {
        this.listType = type;
        this.listValue = value;
        this.resType = resType;
        pages.clear();
        seekOnPrepared = progress > 0 ? progress : 0;
        playIndex(Math.max(position, 0), false);
    }

    public void playMedia(String type, String value, int resType, int progress, int position) {
        playList(type, value, resType, progress, position);
    }

    /**
     * inPage true: index is a row of the page shown now; false: index runs across all pages.
     */
    public void playIndex(int index, boolean inPage) {
        if (inPage) {
            PageBean<ResVoAll> page = getCurrentPageBean();
            int cur = page != null ? page.getCur() : 1;
            index = (cur - 1) * PAGE_SIZE + index;
        }
        currentIndex = index;
        final int cur = index / PAGE_SIZE + 1;
        if (pages.containsKey(cur)) {
            playCurrent();
        } else {
            requestPage(cur, true);
        }
    }

    /**
     * Next song: random when MediaService.playMode is 2, else the following one, back to the first
     * after the last.
     */
    public void playNext() {
        int total = getTotalCount();
        if (total <= 0) {
            return;
        }
        int next;
        if (MediaService.playMode == 2) {
            next = new Random().nextInt(total);
        } else {
            next = currentIndex + 1 >= total ? 0 : currentIndex + 1;
        }
        playIndex(next, false);
    }

    public void loadPage(int cur) {
        if (pages.containsKey(cur)) {
            if (playStateListener != null) {
                playStateListener.onPageResult(cur);
            }
            return;
        }
        requestPage(cur, false);
    }

    public PageBean<ResVoAll> getPageBean(int cur) {
        return pages.get(cur);
    }

    public PageBean<ResVoAll> getCurrentPageBean() {
        return pages.get(currentIndex / PAGE_SIZE + 1);
    }

    public ResVoAll getCurrentResVo() {
        PageBean<ResVoAll> page = getCurrentPageBean();
        if (page == null || page.getDataList() == null) {
            return null;
        }
        int row = currentIndex % PAGE_SIZE;
        return row < page.getDataList().size() ? page.getDataList().get(row) : null;
    }

    public String getListValue() {
        return listValue;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PlayResVo getPlayInfo() {
        return playInfo;
    }

    public int getState() {
        return service != null ? service.getPlayState() : 0;
    }

    public long getDuration() {
        return service != null ? service.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return service != null ? service.getCurrentPosition() : -1;
    }

    public void seekTo(int position) {
        if (service != null) {
            service.seekTo(position);
        }
    }

    public void start() {
        if (service != null) {
            service.start();
        }
    }

    public void pause() {
        if (service != null) {
            service.pause();
        }
    }

    public void stopPlayback() {
        if (service != null) {
            service.stop();
        }
    }

    private int getTotalCount() {
        return pages.isEmpty() ? 0 : pages.values().iterator().next().getTotalCount();
    }

    /**
     * Only menus (list/detail) are requested; type is kept to tell lists apart.
     */
    private void requestPage(final int cur, final boolean playAfter) {
        if (TextUtils.isEmpty(listValue)) {
            return;
        }
        new ListProcess(context).getResList(listValue, DeviceIdUtils.getUserId(), cur, PAGE_SIZE,
                new ResponseCallback<ListResponse>(ListResponse.class) {
                    @Override
                    public void onSuccess(ListResponse response) {
                        PageBean<ResVoAll> page = PageUtil.convertPage(response.getPb());
                        if (page == null) {
                            return;
                        }
                        pages.put(cur, page);
                        if (playStateListener != null) {
                            playStateListener.onPageResult(cur);
                        }
                        if (playAfter) {
                            playCurrent();
                        }
                    }
                }, false);
    }

    private void playCurrent() {
        ResVoAll resVo = getCurrentResVo();
        if (resVo == null) {
            return;
        }
        new PlayInfoProcess(context).getPlayRes(resVo.getCode(), resType, DeviceIdUtils.getUserId(),
                new ResponseCallback<PlayResResponse>(PlayResResponse.class) {
                    @Override
                    public void onSuccess(PlayResResponse response) {
                        playInfo = response.getPlayres();
                        if (playInfo == null || TextUtils.isEmpty(playInfo.getPlayurl())) {
                            return;
                        }
                        try {
                            player.play(playInfo.getPlayurl());
                        } catch (IOException e) {
                            Logger.error(TAG, "play: " + e.getMessage());
                        }
                        sendToHandlers(9004, 0, 0);
                    }
                }, false);
    }

    private void sendToHandlers(int what, int arg1, int arg2) {
        for (Handler handler : new ArrayList<>(handlers)) {
            Message msg = handler.obtainMessage(what, arg1, arg2);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPrepared() {
        if (seekOnPrepared > 0 && service != null) {
            service.seekTo(seekOnPrepared);
            seekOnPrepared = 0;
        }
        sendToHandlers(9000, 0, 0);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        sendToHandlers(9002, percent, 0);
    }

    @Override
    public void onError(int what, int extra) {
        sendToHandlers(9001, what, extra);
    }

    @Override
    public void onCompletion() {
        playNext();
    }

    @Override
    public void onInfo(int what, int extra) {
        sendToHandlers(9003, what, extra);
    }
}
