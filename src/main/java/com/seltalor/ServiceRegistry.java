/*
 * Builds one static map from service interface to implementations keyed by int when the class
 * loads, registering SdkServiceImpl at key 0 for AdService.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.messaging.registry.AdCallback;
import app.sdk.core.base.api.service.AdService;
import ad.interstitial.SdkServiceImpl;

/**
 * SDK依赖的服务接口
 */

public final class ServiceRegistry implements AdCallback {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        // SDK桥服务
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new SdkServiceImpl());
        services.put(AdService.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared map itself, so each caller sees the same instances.
        return services;
    }
}
