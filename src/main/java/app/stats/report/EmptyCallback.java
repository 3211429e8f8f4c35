/*
 * Callback with no arguments, invoked when some work has completed.
 */
package app.stats.report;

public interface EmptyCallback {
    void onComplete();
}
