package com.brivetor.library_player.registry;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback ticker of the karaoke player: every 500 ms on the main thread it calls
 * refreshPlayState of each registered listener while started.
 */
public class PlaybackRegistry implements Runnable {

    /** Tick period in ms. */
    public static final long TICK_INTERVAL = 500L;

    private static PlaybackRegistry instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Listener> listeners = new ArrayList<>();

    private boolean running;

    public static synchronized PlaybackRegistry getInstance() {
        if (instance == null) {
            instance = new PlaybackRegistry();
        }
        return instance;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, TICK_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        // A copy, so a listener may unregister while ticking.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.refreshPlayState();
        }
        if (running) {
            handler.postDelayed(this, TICK_INTERVAL);
        }
    }

    public interface Listener {
        void refreshPlayState();
    }
}
