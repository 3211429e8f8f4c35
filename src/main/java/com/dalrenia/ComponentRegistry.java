package com.dalrenia;

import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.bridge.AnalyticsServiceImpl;
import core.ads.base.support.component.AdCallback;
import app.download.api.AdHandler;

/**
 * App扩展组件注册类。
 *
 * <p>在此处注册 App 提供给 SDK 使用的组件实现。
 */
public final class ComponentRegistry implements AdCallback {

    /**
     * 组件注册表：接口 Class 与其默认实现的映射。
     *
     * <p>Key 为接口类（如 {@link AdHandler}），
     * Value 为 SparseArray，key 为实现的标识（此处为 0），
     * value 为此接口类的实现实例。
     *
     * <p>通过 {@link #getComponents()} 返回此注册表。
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        // 注册 AdHandler 的默认实现
        SparseArray<Object> reportObjectArray = new SparseArray<>();
        reportObjectArray.put(0, new AnalyticsServiceImpl());
        registry.put(AdHandler.class, reportObjectArray);
    }

    /**
     * 返回 App 所有已注册的扩展组件。
     *
     * @return 组件注册表 HashMap
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return registry;
    }
}
