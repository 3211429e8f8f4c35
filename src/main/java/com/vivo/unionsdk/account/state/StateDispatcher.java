/*
 * Shares one foreground-activity tracker and a single integer state among registered listeners.
 * setState notifies a snapshot of the listeners on the caller's thread, but only when the value
 * really changes. A newly added listener is brought up to date on the UI thread by a replay that
 * steps through the earlier states leading to the current one. init must run before
 * getCurrentActivity can report anything the tracker has seen.
 */
package com.vivo.unionsdk.account.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Description：活动状态分发器
 */
public class StateDispatcher {

    /**
     * The holder class is initialised on first access, which gives lazy, thread-safe creation
     * without locking.
     */
    public static class InstanceHolder {
        private static final StateDispatcher INSTANCE = new StateDispatcher();

        public static StateDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static StateDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private StateDispatcher() {
    }

    /**
     * Plain list without synchronization; setState iterates over a copy instead.
     */
    private List<ActivityStateListener> listeners = new ArrayList<>();

    /**
     * Starts at 1, the first state every replay delivers.
     */
    private int state = 1;      //当前状态

    private ForegroundActivityTracker tracker = new ForegroundActivityTracker();

    public int getState() {
        return state;
    }

    public void init(Context context, SparseArray<ActivityInfo> classes) {
        tracker.register(context);
        tracker.restoreActivities(classes);
    }

    /**
     * 获取当前的Activity
     */
    public Activity getCurrentActivity() {
        return tracker.getForegroundActivity();
    }

    /**
     * 设置监听器，添加之后会把当前状态进行分发
     */
    public void addListener(ActivityStateListener listener) {
        // A duplicate listener is not added again, but it still receives a full replay.
        if (!listeners.contains(listener)) listeners.add(listener);
        dispatchStateToListener(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 在迭代器遍历期间不会去直接修改实际的listeners集合（可能抛出异常）
     */
    public void setState(int state) {
        // An unchanged value only logs and notifies nobody.
        if (this.state == state) {
            String label = StringDecoder.decode(new byte[]{}, 49) + state;
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 25), label);
        } else {
            this.state = state;
            String label = StringDecoder.decode(new byte[]{}, 157) + state;
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 205), label);
            // Iterating a copy lets listeners add or remove listeners inside onStateChanged
            // without a ConcurrentModificationException.
            Iterator<ActivityStateListener> iterator = (new ArrayList<>(listeners)).iterator();
            while (iterator.hasNext()) iterator.next().onStateChanged(state);
        }
    }

    /**
     * 根据当前状态，依次状态派发
     * 若当前状态高于指定状态则依次回调该状态以及之前的所有状态
     */
    private void dispatchStateToListener(final ActivityStateListener listener) {
        // The state is captured now, so the replay reflects the value at add time even if setState
        // runs before the UI task.
        final int state = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Replay by value: 1 gives 1; 2 or 6 gives 1,2; 3 or 5 gives 1,2,3; 4 gives
                // 1,2,3,4. States 5 and 6 themselves are never replayed, and any other value gives
                // only 1.
                listener.onStateChanged(1);
                if (state == 2 || state == 6) {
                    listener.onStateChanged(2);
                }
                if (state == 3 || state == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (state == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }
}
