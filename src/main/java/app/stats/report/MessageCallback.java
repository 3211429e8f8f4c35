/*
 * Callback that receives a single message string when one is delivered.
 */
package app.stats.report;

/**
 * 消息回调
 */
public interface MessageCallback {
    void onMessage(String message);
}
