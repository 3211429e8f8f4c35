/*
 * Callback receiving an event code, two strings and a map of extras.
 */
package app.stats.report;

import java.util.HashMap;

/**
 * 事件回调
 */
public interface EventCallback {
    void onEvent(int eventCode, String first, String second, HashMap<String, Object> extras);
}
