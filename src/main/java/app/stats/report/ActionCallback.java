/*
 * Callback with no arguments or result, invoked to signal an action.
 */
package app.stats.report;

/**
 * 操作回调
 */
public interface ActionCallback {
    void onAction();
}
