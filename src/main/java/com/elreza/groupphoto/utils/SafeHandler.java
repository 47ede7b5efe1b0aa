/*
 * A Handler that forwards each message to a listener held only weakly, so queued messages do not
 * keep the listener alive; once the listener has been collected, its messages are dropped.
 */
package com.elreza.groupphoto.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {

    private WeakReference<MessageListener> listenerRef;

    public SafeHandler(MessageListener listener) {
        // The no-argument Handler constructor binds to the current thread's Looper, so this must
        // be built on a thread that has one.
        super();
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }

    public interface MessageListener {
        void handleMessage(Message message);
    }
}
