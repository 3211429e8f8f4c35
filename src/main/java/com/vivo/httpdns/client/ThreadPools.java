/*
 * Builds executors whose threads all share a single given name and daemon flag.
 */
package com.vivo.httpdns.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecoder;

public class ThreadPools {
    /**
     * Core size 0, an effectively unbounded maximum and a SynchronousQueue mean no task waits.
     * Each submit goes to an idle thread or starts a new one, and threads left idle for 60 seconds
     * end.
     */
    public static synchronized ExecutorService newCachedThreadPool() {
        return new ThreadPoolExecutor(
                0,
                2147483647,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue(),
                createThreadFactory(
                        StringDecoder.decodeString(new byte[]{},58),
                        false
                )
        );
    }

    /**
     * Each thread from this factory gets the same name, so threads can't be told apart by name.
     */
    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
