// Stand-in for the vendor account/pay SDK's dynamically loaded client: its modules, by name.
package com.vivo.unionsdk.dynamic.client.internal;

import java.util.HashMap;
import java.util.Map;

public class DynamicClient {
    private static final DynamicClient INSTANCE = new DynamicClient();
    private final Map<String, Object> modules = new HashMap<>();

    public static DynamicClient getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getModules() {
        return modules;
    }
}
