/*
 * Keeps a map, built once when the class loads, from ConfigHolder to a SparseArray holding one
 * ModuleServiceImpl at index 0; getServices returns that same map.
 */
package com.tellevio;

import android.util.SparseArray;

import java.util.HashMap;

import app.modules.ModuleServiceImpl;
import app.core.sdk.component.download.AdCallback;
import app.download.api.ConfigHolder;

public final class ServiceRegistry implements AdCallback {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        final SparseArray<Object> idx = new SparseArray<>();
        idx.put(0, new ModuleServiceImpl());
        services.put(ConfigHolder.class, idx);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
