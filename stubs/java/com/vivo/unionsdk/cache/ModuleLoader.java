// Stand-in for the vendor account/pay SDK's module loader: records the init options in the dynamic client's modules.
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;

import java.util.Map;

public class ModuleLoader {
    public static void loadModules(DynamicClient client, Map<String, String> extras) {
        if (extras != null) {
            client.getModules().putAll(extras);
        }
    }
}
