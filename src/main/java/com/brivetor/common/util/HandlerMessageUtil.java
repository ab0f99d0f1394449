/*
 * Wraps android.os.Handler send and remove calls so that a null handler is skipped instead of
 * throwing a NullPointerException. Each method checks the handler first and then hands off to the
 * matching Handler call. Nothing is returned, so callers cannot tell a skipped send from one the
 * message queue refused.
 */
package com.brivetor.common.util;

import android.os.Handler;
import android.os.Message;

public class HandlerMessageUtil {

    public static void sendMessageWithArgs(Handler handler, int what, int arg1, int arg2) {

        if (handler == null) return;

        // obtainMessage fills what, arg1 and arg2 and sets this handler as the message's target,
        // which sendToTarget needs in order to post it back here.
        Message message = handler.obtainMessage(what, arg1, arg2);

        message.sendToTarget();
    }

    public static void sendEmptyMessage(Handler handler, int what) {

        if (handler == null) return;

        handler.sendEmptyMessage(what);
    }

    public static void sendMessageWithObject(Handler handler, int what, Object object) {

        if (handler == null) return;

        Message message = handler.obtainMessage(what, object);

        message.sendToTarget();
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delay) {

        if (handler == null) return;

        // The delay is in milliseconds, counted from the moment of this call.
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public static void sendMessage(Handler handler, Message message) {

        if (handler == null) return;

        handler.sendMessage(message);
    }

    public static void sendMessageDelayed(Handler handler, Message message, long delay) {

        if (handler == null) return;

        handler.sendMessageDelayed(message, delay);
    }

    public static void removeMessagesByWhat(Handler handler, int what) {

        if (handler == null) return;

        handler.removeMessages(what);
    }

    public static void removeMessagesByKey(Handler handler, int what, Object key) {

        if (handler == null) return;

        // Handler matches obj by reference, so key must be the object the message was sent with.
        handler.removeMessages(what, key);
    }

}
