/*
 * Process-wide singleton that maps plugin ids to RequestParams and host package names to the id
 * registered for each. init must run before registerPlugin, which uses the stored application
 * context straight away. Registration is accepted only for the host app's own package name. A
 * lookup by package reads packageToId for the id, then reads plugins with that id.
 */
package com.vivo.sdkplugin.params;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PluginRegistry {
    private HashMap<String, RequestParams> plugins;
    private HashMap<String, String> packageToId;
    private Context appContext;
    private static PluginRegistry instance = null;
    private String currentPackage;

    private PluginRegistry() {
        plugins = new HashMap<String, RequestParams>();
        packageToId = new HashMap<String, String>();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public RequestParams getPlugin(String id) {
        return plugins.get(id);
    }

    public void setCurrentPackage(String pkg) {
        currentPackage = pkg;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void init(Context context) {
        // Only the first call takes effect; contexts passed later are ignored.
        if (appContext != null) {
            return ;
        }
        appContext = context.getApplicationContext();
    }

    public void registerPlugin(String pkgName, RequestParams params, RequestParams extended) {
        String debugInfo = StringDecoder.decode(new byte[]{}, 125) + pkgName + StringDecoder.decode(new byte[]{}, 112) + appContext.getPackageName();
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 28), debugInfo);

        // Registrations for any other package are dropped after logging, so packageToId only ever
        // holds the host's own package name.
        if (!appContext.getPackageName().equals(pkgName)) {
            return ;
        }

        synchronized (plugins) {
            // An extended entry is stored under its own id, but packageToId points only at the
            // primary id, so package lookups return the primary params.
            plugins.put(params.getId(), params);
            if (extended != null) {
                plugins.put(extended.getId(), extended);
            }
        }
        packageToId.put(pkgName, params.getId());
    }

    public void unregisterPlugin(String pkgName, int reason) {
        // Removes only the package mapping; the params stay in plugins and can still be fetched by
        // id through getPlugin.
        packageToId.remove(pkgName);
    }

    public RequestParams getRequestParams(String packageName) {
        return getPluginForPackage(packageName);
    }

    /** The host app's version, for reports that have no account's version. */
    public String getDefaultVersion() {
        // Returns the empty string before init instead of failing on the missing context.
        return appContext == null ? "" : Helpers.formatPackageVersion(appContext);
    }

    public RequestParams getPluginForPackage(String packageName) {
        RequestParams requestParams = null;

        // A null or empty name, an empty mapping table or an unmapped package all give null.
        if (!TextUtils.isEmpty(packageName)) {
            if (packageToId.size() > 0) {
                String id = packageToId.get(packageName);
                if (TextUtils.isEmpty(id)) {
                    return requestParams;
                }
                return plugins.get(id);
            }
        }

        return requestParams;
    }
}
