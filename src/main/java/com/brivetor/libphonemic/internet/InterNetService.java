/*
 * Runs a background service that, once created, schedules a heartbeat task every three seconds and
 * starts a socket task on a cached thread pool, both reporting back through one handler. The
 * handler reads each message's what code and calls the matching notify method, which forwards it
 * to the single registered callback if one is set. Clients get the service through the binder, set
 * the callback, and call leave to drop the callback and change the heartbeat's message. Destroying
 * the service shuts down both executors.
 */
package com.brivetor.libphonemic.internet;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InterNetService extends Service{
    /**
     * Message codes read by ServiceHandler; MSG_NONE has no branch there, so such messages are
     * ignored.
     */
    public static final int MSG_NONE = 0; 
    public static final int MSG_OBJECT = 1;
    public static final int MSG_DATA = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_LOG = 4;
    public static final int MSG_STATUS = 5;
    /**
     * A single thread is enough because the heartbeat is the only task scheduled on it.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1); 
    private ExecutorService executor = Executors.newCachedThreadPool();
    private HeartbeatTask heartbeat;
    private SocketTask socketTask;
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that constructs the service (the main thread when the system creates
     * it).
     */
    private Handler handler = new ServiceHandler(this);
    public ServiceBinder binder = new ServiceBinder();
    private ServiceCallback callback = null;
    
    /**
     * Every code except MSG_OBJECT casts msg.obj to String, so senders must pass a String for
     * those codes or handleMessage throws ClassCastException.
     */
    private static class ServiceHandler extends Handler{
        private InterNetService service;
        private ServiceHandler(InterNetService service){
            this.service = service;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_STATUS) {//连接状态
                service.notifyStatus((String)msg.obj);
            } else if (msg.what == MSG_OBJECT) {//启动结果
                service.notifyMessage(msg.obj);
            } else if (msg.what == MSG_ERROR) {
                service.notifyError((String)msg.obj);
            } else if (msg.what == MSG_DATA) {//数据传输
                service.notifyData((String)msg.obj);
            } else if (msg.what == MSG_LOG) {//日志
                service.notifyLog((String)msg.obj);
            }
        }
    }

    
    /**
     * Each notify method drops the event while no callback is set, for example after leave has
     * cleared it.
     */
    private void notifyStatus(String status) {
        if (callback != null) callback.onStatus(status);
    }

    private void notifyMessage(Object object) {
        if (callback != null) callback.onMessage(object);
    }

    private void notifyError(String error) {
        if (callback != null) callback.onError(error);
    }

    private void notifyData(String data) {
        if (callback != null) callback.onData(data);
        
    }

    private void notifyLog(String log) {
        if (callback != null) callback.onLog(log);
        
    }
    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Valid only after onCreate, because heartbeat is null until then; the callback is cleared
     * first, so later results from either task are dropped.
     */
    public void leave(){ 
        this.callback = null;
        heartbeat.setMessage("DISC_LEAVE");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both tasks share the handler, so their results reach the callback on the handler's
        // thread rather than on the worker threads.
        heartbeat = new HeartbeatTask(handler);//心跳包
        socketTask = new SocketTask(handler,getApplicationContext());
        heartbeat.setMessage(HeartbeatMessage.create());
        // An initial delay of 0 sends the first heartbeat at once; later runs start every 3
        // seconds.
        scheduler.scheduleAtFixedRate(heartbeat, 0, 3, TimeUnit.SECONDS);//每3秒执行一次
        executor.execute(socketTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but does not interrupt ones that are already running.
        stopExecutors();
        stopForeground(true);
        stopSelf();
    }
    
    private void stopExecutors() {
        scheduler.shutdown();
        executor.shutdown();
    }

    
    /**
     * Returns the live service instance, so clients bound in the same process can call setCallback
     * and leave on it directly.
     */
    public class ServiceBinder extends Binder {
        public InterNetService getService() {
            return InterNetService.this;
        }
    }
}
