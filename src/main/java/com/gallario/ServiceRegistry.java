/*
 * Provides one fixed service table. At class load it maps DownloadService.class to a SparseArray
 * that holds a single AdServiceImpl under key 0, and getServices hands that table out.
 */
package com.gallario;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.ServiceModule;
import app.download.api.DownloadService;
import app.ads.module.service.AdServiceImpl;

public final class ServiceRegistry implements ServiceModule {
    private static final HashMap<Class, SparseArray<Object>> registry;

    static {
        registry = new HashMap<>();
        SparseArray<Object> holder = new SparseArray<>();
        holder.put(0, new AdServiceImpl());
        registry.put(DownloadService.class, holder);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the same static map on every call, so anything a caller puts into it is seen by
        // every later caller.
        return registry;
    }
}
