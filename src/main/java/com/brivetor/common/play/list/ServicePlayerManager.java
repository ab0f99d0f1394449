/*
 * Specialises PlayerManager as an app-wide single instance backed by PlayerService: failures skip
 * to the next song, and the play list is an EventPlayList of audio. Contexts bind to the service
 * through a wrapper that hands the shared player to the service when it connects, and one binding
 * per context is kept in a weak map so unbind can find its connection.
 */
package com.brivetor.common.play.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import app.util.Logger;

import com.brivetor.common.play.PlayerEventListener;
import com.brivetor.common.play.PlayerService;
import com.brivetor.common.constant.IResType;

import java.util.WeakHashMap;

public class ServicePlayerManager extends PlayerManager
{

    private String tag = "MediaServicePlayer";
    private boolean debug = false;
    /**
     * Created when the class loads; getInstance creates another only if this is null.
     */
    private static ServicePlayerManager instance = new ServicePlayerManager();
    /**
     * Weak keys, so a bound context that is collected drops its entry; at most one connection per
     * context.
     */
    private WeakHashMap<Context, ServiceConnection> connections = new WeakHashMap<>();

    public static ServicePlayerManager getInstance()
    {
        if (instance == null)
        {
            instance = new ServicePlayerManager();
        }
        return instance;
    }

    public boolean isAlbumPlay()
    {
        if (source == null)
            return false;
        return source.isAlbumPlay();
    }

    /**
     * 无法播放时切到下一首
     */
    @Override
    protected void onPlayFailed()
    {
        requestNextSong();
    }

    /**
     * Returns false for a null context, a context already bound, or a failed bindService; the
     * connection is stored only on success so unbindFromService can find it.
     */
    public boolean bindToService(Context context, ServiceConnection callback)
    {
        if (context == null)
            return false;

        ServiceConnection binder = new ServiceConnectionWrapper(callback);
        Logger.info(tag, "bindToService: context = " + context + " ,, binder= " + binder);
        if (connections.get(context) != null)
        {
            return false;
        }
        boolean res = context.bindService((new Intent()).setClass(context, PlayerService.class), binder, Context.BIND_AUTO_CREATE);
        if (res)
        {
            connections.put(context, binder);
        }
        return res;
    }

    public void stopPlayerService(Context context, Intent playService)
    {
        if (debug) Logger.info(tag, "stopToService: " + context);
        if (playService == null)
            playService = new Intent(context, PlayerService.class);
        context.stopService(playService);
    }

    public void unbindFromService(Context context)
    {
        if (debug) Logger.info(tag, "unbindToService: " + context);
        // The entry is removed first, and unbindService runs only when one was stored, so a second
        // call for the same context does nothing.
        ServiceConnection serviceToken = connections.remove(context);
        Logger.info(tag, "unbindToService: " + serviceToken);
        if (context == null || serviceToken == null)
            return;
        context.unbindService(serviceToken);
    }

    public void startPlayerService(Context context, Intent playService)
    {
        if (debug) Logger.info(tag, "startToService: " + context);
        if (playService == null)
            playService = (new Intent(context, PlayerService.class));
        context.startService(playService);
    }

    /**
     * Runs while PlayerManager initialises its fields, before this class's fields are set, so it
     * must not use them; the argument is ignored and the type is always audio.
     */
    @Override
    public DefaultPlayList getItem(int index)
    {
        EventPlayList source = new EventPlayList(this, getDefaultBufferSize());
        source.setResType(IResType.resType_audio);
        return source;
    }

    @Override
    public PlayerEventListener getListener()
    {
        return super.getListener();
    }

    public final class ServiceConnectionWrapper implements ServiceConnection
    {
        private final ServiceConnection delegate;

        public ServiceConnectionWrapper(ServiceConnection delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            if (debug) Logger.info(tag, "onServiceConnected: ");
            // Gives the service this manager's current player, then forwards the event.
            if (service != null && service instanceof PlayerService.PlayerBinder)
            {
                final PlayerService playerService = ((PlayerService.PlayerBinder) service).getService();
                if (playerService != null)
                {
                    playerService.setPlayer(player);
                }
            }
            if (delegate != null)
            {
                delegate.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            if (debug) Logger.info(tag, "onServiceDisconnected: ");
            pauseTicks = 0;
            if (handler != null)
            {
                // Removes every pending callback on the shared handler, the monitor and any
                // pending prepare alike, before forwarding.
                handler.removeCallbacksAndMessages(null);
            }
            if (delegate != null)
            {
                delegate.onServiceDisconnected(name);
            }
        }
    }
}
