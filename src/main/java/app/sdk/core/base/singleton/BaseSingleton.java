package app.sdk.core.base.singleton;

import java.util.HashMap;
import java.util.Map;

// Base of the app's singletons: one instance per subclass, made on first request
public class BaseSingleton {
    private static final Map<Class<?>, BaseSingleton> instances = new HashMap<>();

    public static BaseSingleton getInstance(Class<? extends BaseSingleton> type) {
        synchronized (instances) {
            BaseSingleton instance = instances.get(type);
            if (instance == null) {
                try {
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create " + type.getName(), e);
                }
                instances.put(type, instance);
            }
            return instance;
        }
    }
}
