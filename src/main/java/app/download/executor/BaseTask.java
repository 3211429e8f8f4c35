/*
 * Base for pooled work: run calls the subclass's execute, wrapped between optional start and end
 * notifications to callback.
 */
package app.download.executor;

public abstract class BaseTask implements Runnable {
    public int priority = 0;
    public TaskCallback callback;

    public abstract void execute();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        if (callback != null)
            callback.onTaskStart(this);
        execute();
        // No finally guards execute, so onTaskEnd is skipped when execute throws.
        if (callback != null)
            callback.onTaskEnd(this);
    }
}
