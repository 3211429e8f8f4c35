/*
 * Exposes, through the AdCallback getRegistry method, a static map from interface types to
 * implementation instances stored by index; its one entry registers a CrashReportForwarder at
 * index 0 under CrashReportListener.
 */
package com.elbenor;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.common.registry.AdCallback;
import app.download.api.CrashReportListener;
import app.crash.forwarder.CrashReportForwarder;

/**
 * 组件注册表
 * <p>
 * 按接口类型登记对应的实现实例。
 */
public final class ComponentRegistry implements AdCallback {

    /**
     * 键为接口类型，值为按序号存放实现实例的 SparseArray
     */
    private static final HashMap<Class, SparseArray<Object>> registry;
    static {
        // The map is built once in the static initializer, and every instance returns that same
        // map, so a change made through one instance is seen by all callers.
        registry = new HashMap<>();

        SparseArray<Object> spidersFilter = new SparseArray<>();
        spidersFilter.put(0, new CrashReportForwarder());
        registry.put(CrashReportListener.class, spidersFilter);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
