/*
 * A shared static concurrent map from string keys to string resources.
 */
package app.ads.module.config;

import java.util.concurrent.ConcurrentHashMap;

public class ResourceCache {

    /**
    * 资源缓存
    */
     public static ConcurrentHashMap<String,String> cache = new ConcurrentHashMap<>();
}
