/*
 * Buffers method calls made before an SDK client exists and replays them on the UI thread once
 * init supplies one. enqueue offers an invoker to a bounded queue and tries to drain it, but
 * draining does nothing while sdkClient is null. init stores the client, hands the initSdk call to
 * the UI thread, then starts draining, so the init task is posted ahead of the first replayed
 * call. Draining runs one task per UI-thread post and reposts itself until the queue is empty, so
 * tasks run in FIFO order.
 */
package com.vivo.unionsdk.init;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Queues SDK method invocations that arrive before init() has been called.
 * Once the SDK client is initialized, {@link #init} posts the real init call
 * to the main thread and then drains all pending tasks.
 */
public class InitTaskQueue {

    /**
     * Capacity is 100; offer returns false and drops the invoker when the queue is full, and
     * enqueue ignores that result.
     */
    private ArrayBlockingQueue<MethodInvoker> taskQueue = new ArrayBlockingQueue<>(100);
    /**
     * Null until init runs; drainTasks treats null as "not ready" and leaves tasks queued.
     */
    private ISdkClient sdkClient;

    public void init(ISdkClient client, Context context, String appId,
                     Map<String, String> configs, SdkInitCallback sdkCallback,
                     InitCallback initCallback) {
        // Must be set before drainTasks, otherwise the null check would return without replaying
        // anything.
        sdkClient = client;
        postInit(context, appId, configs, sdkCallback, initCallback);
        drainTasks();
    }

    private void postInit(final Context context, final String appId,
                          final Map<String, String> configs, final SdkInitCallback sdkCallback,
                          final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 223));
                    sdkClient.initSdk(context, appId, configs, sdkCallback, initCallback);
                } catch (Throwable t) {
                    LOG.e(StringDecryptor.decode(new byte[]{}, 169), StringDecryptor.decode(new byte[]{}, 152));
                    // Any Throwable from initSdk goes to the crash handler instead of escaping the
                    // UI-thread task.
                    SdkManager.getInstance().getCrashHandler().onCrash(t);
                }
            }
        });
    }

    public void enqueue(MethodInvoker methodInvoker) {
        taskQueue.offer(methodInvoker);
        // Draining on every enqueue means calls made after init also pass through the queue and
        // run on the UI thread.
        drainTasks();
    }

    private void drainTasks() {
        LOG.d(StringDecoder.decode(new byte[]{}, 104), StringDecryptor.decode(new byte[]{}, 24));
        if (taskQueue.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 40));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Rechecked because another drain chain, for example one started by a second
                // enqueue, may have taken the last task after this one was posted.
                if (!taskQueue.isEmpty()) {
                    taskQueue.poll().invoke(sdkClient);
                }
                // Reposts itself; the chain ends when the outer check finds the queue empty.
                drainTasks();
            }
        });
    }
}
