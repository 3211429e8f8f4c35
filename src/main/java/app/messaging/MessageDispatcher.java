/*
 * Receives messages on the main thread and passes each one to the registered MessageListener
 * objects. handleMessage checks the listener count, then either calls dispatch or logs that no
 * listener is registered. A shared instance is reached through InstanceHolder.
 */
package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class MessageDispatcher extends Handler {
    
    public static final String tag = MessageDispatcher.class.getSimpleName();
    /**
     * Listeners are held in a Vector; dispatch calls them from the last element to the first.
     */
    public Vector<MessageListener> listeners = new Vector<>();
    
    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage, and so every listener call, run on the
        // main thread.
        super(Looper.getMainLooper());
        Log.e(tag, StringDecoder.decode(new byte[]{}, 114));
    }
    
    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        if (getListenerCount() > 0) {
            dispatch(msg);
        } else {
            Log.e(tag, StringDecryptor.decryptString(new byte[]{}, 255));
        }
    }
    
    public final void dispatch(Message msg) {
        // iterate over a snapshot, last listener first
        Object[] snapshot = listeners.toArray();
        for (int i = snapshot.length - 1; i >= 0; i--) {
            MessageListener l = (MessageListener) snapshot[i];
            l.onMessage(msg);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public interface MessageListener {
        public void onMessage(Message msg);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once, on first use.
         */
        public static final MessageDispatcher instance = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return instance;
        }
    }
}
