/*
 * Callback that receives a single string result value when it is ready.
 */
package app.stats.report;

/**
 * 字符串回调
 */
public interface StringCallback {
    void onResult(String value);
}
