/*
 * Dispatches one broadcast action to listeners grouped by message content. Listeners are stored
 * per content key in CopyOnWriteArrayLists. The BroadcastReceiver is registered only through
 * ensureReceiver for a key that has listeners, and it is unregistered when removals empty the map.
 * Messages that arrive while ActivityTracker reports the app in the background are kept per
 * content. On the next onResumed they are replayed, with lower types synthesized first.
 * Unregistering clears all listeners and pending messages and drops the singleton, so the next
 * getInstance starts fresh.
 */
package com.vivo.mobilead.util.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.appmonitor.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.StringDecryptor;

/**
 * 全局Intent消息分发
 */
public class IntentDispatcher {

    // 注册计数器，0 注销/释放 1 注册/监听
    private final AtomicInteger refCount = new AtomicInteger(0);
    private static volatile IntentDispatcher instance = null;

    /**
     * Keys are content strings matched exactly against BroadcastMessage.getContent().
     */
    private Map<String, List<IntentListener>> listeners;
    /**
     * Created lazily on the first background message. It holds at most one message per content,
     * because a newer one replaces the older.
     */
    private Map<String, BroadcastMessage> pendingMessages;

    private IntentReceiver receiver;

    private IntentDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    public static IntentDispatcher getInstance() {
        if (instance == null) {
            synchronized (IntentDispatcher.class) {
                if (instance == null) {
                    instance = new IntentDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Empty content or a null listener is ignored. Adding the same listener twice stores it twice.
     */
    public void addListener(String content, IntentListener intentListener) {
        if (!TextUtils.isEmpty(content) && intentListener != null) {
            if (listeners != null) {
                if (!listeners.containsKey(content)) {
                    List<IntentListener> list = new CopyOnWriteArrayList<>();
                    list.add(intentListener);
                    listeners.put(content, list);
                } else {
                    List<IntentListener> list = listeners.get(content);
                    if (list != null) {
                        list.add(intentListener);
                    }
                }
            }
        }
    }

    /**
     * Membership is by identity (==), not equals.
     */
    public boolean hasListener(String content, IntentListener intentListener) {
        if (!TextUtils.isEmpty(content) && intentListener != null) {
            if (listeners == null) {
                return false;
            }
            List<IntentListener> list = listeners.get(content);
            if (list != null && list.size() > 0) {
                for (IntentListener listener: list) {
                    if (listener == intentListener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Call this after addListener. It registers the receiver only if the given key already has
     * listeners.
     */
    public void ensureReceiver(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (listeners != null && listeners.containsKey(msg)) {
                registerReceiver2();
            }
        }
    }

    /**
     * Drops every listener for the key. The receiver is released only when no key remains.
     */
    public void removeListeners(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (listeners != null && listeners.containsKey(key)) {
                listeners.remove(key);
                if (listeners.size() == 0) {
                    unregisterReceiver2();
                }
            }
        }
    }

    /**
     * Removes the listener from every key's list. Empty lists lose their key, and an empty map
     * unregisters the receiver. Removing entries during iteration is permitted by
     * ConcurrentHashMap.
     */
    public void removeListener(IntentListener intentListener) {
        if (intentListener != null) {
            if (listeners != null && listeners.size() > 0) {
                for (Map.Entry<String, List<IntentListener>> mapEntry : listeners.entrySet()) {
                    if (mapEntry != null) {
                        List<IntentListener> list = mapEntry.getValue();
                        if (list != null && list.size() > 0 && list.contains(intentListener)) {
                            list.remove(intentListener);
                            if (list.size() == 0) {
                                listeners.remove(mapEntry.getKey());
                                if (listeners.size() == 0) {
                                    unregisterReceiver2();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 理论上注册和注销必须严格进行一次对应,记录引用计数
     */
    private void registerReceiver2() {
        // refCount only moves between 0 and 1. A second register while registered returns early,
        // so the receiver is never registered twice.
        if (refCount.get() == 1) {
            return;
        }
        // The count is raised before the context check, so with a null context the dispatcher
        // counts as registered though nothing was registered.
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decode(new byte[]{}, 189));
        // One receiver is built per dispatcher instance and reused on later registrations.
        if (receiver == null) {
            receiver = new IntentReceiver(new IntentListener() {
                @Override
                public void onMessage(BroadcastMessage intentMsg) {
                    if (listeners != null && intentMsg != null && !TextUtils.isEmpty(intentMsg.getContent())) {
                        for (Map.Entry<String, List<IntentListener>> entry : listeners.entrySet()) {
                            if (entry != null && intentMsg.getContent().equals(entry.getKey())) {
                                //判断应用是否在前台，在前台直接交给listener处理，否则缓存等到应用可见再分发
                                if (!ActivityTracker.getInstance().isBackground()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (IntentListener listener : entry.getValue()) {
                                            if (listener != null) {
                                                listener.onMessage(intentMsg);
                                            }
                                        }
                                    }
                                } else {
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    pendingMessages.put(intentMsg.getContent(), intentMsg);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AdManager.getInstance().getContext() != null) {
            // The receiver is registered with RECEIVER_EXPORTED, so broadcasts from other apps
            // that match the filter can reach it.
            AdManager.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }

        // A new tracker listener is set on every successful registration.
        ActivityTracker.getInstance().setListener(new ActivityTracker.Listener() {
            @Override
            public void onResumed() {
                // 补发缓存的消息，按类型先补齐前面的消息
                if (pendingMessages != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : pendingMessages.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                            for (IntentListener listener : listeners.get(entry.getKey())) {
                                BroadcastMessage pendingMsg = entry.getValue();
                                String key = entry.getKey();
                                if (listener != null && pendingMsg != null && !TextUtils.isEmpty(key)) {
                                    // Replay fills in earlier stages. A stored type 3 delivers
                                    // type 1, type 2, then the original, and type 2 delivers type
                                    // 1 then the original. Any other type delivers nothing but is
                                    // still removed below.
                                    switch (pendingMsg.getType()) {
                                        case 3:
                                            listener.onMessage(new BroadcastMessage(1, pendingMsg.getContent()));
                                            listener.onMessage(new BroadcastMessage(2, pendingMsg.getContent()));
                                            listener.onMessage(pendingMsg);
                                            break;
                                        case 2:
                                            listener.onMessage(new BroadcastMessage(1, pendingMsg.getContent()));
                                            listener.onMessage(pendingMsg);
                                            break;
                                        case 1:
                                            listener.onMessage(pendingMsg);
                                            break;
                                    }
                                    // The pending message is removed as soon as one listener has
                                    // been handled, so it is not replayed on the next resume.
                                    if (pendingMessages != null) {
                                        pendingMessages.remove(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    public static class IntentReceiver extends BroadcastReceiver {

        private IntentListener listener;

        public IntentReceiver(IntentListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Only intents whose action equals the decoded string are turned into a
                // BroadcastMessage and passed on. Others are ignored.
                if (StringDecryptor.decode(new byte[]{}, 63).equals(action) && this.listener != null) {
                    BroadcastMessage broadcastMessage = new BroadcastMessage(intent);
                    this.listener.onMessage(broadcastMessage);
                }
            }
        }
    }

    // 注销广播并清空所有状态
    private void unregisterReceiver2() {
        // Does nothing unless registered, which keeps unregisterReceiver from being called twice.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        // With a null context, the receiver stays registered even though refCount drops to 0.
        if (receiver != null && AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Nulling the singleton means later getInstance calls build a new dispatcher with its own
        // empty listener map and no receiver.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }
}
