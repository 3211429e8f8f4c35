/*
 * Notified with the BaseTask just before and just after its execute runs.
 */
package app.download.executor;

public interface TaskCallback {
    void onTaskEnd(BaseTask task);
    void onTaskStart(BaseTask task);
}
