/*
 * Plain holder for a task's id, kind, state and path, which TaskScheduler passes on to the
 * listener registered for that id.
 */
package app.download.task;

public class TaskRecord {
    public long id;
    public String path;
    public int state;
    public int kind;

    public TaskRecord(long id, int kind, int state, String path) {
        this.id = id;
        this.kind = kind;
        this.state = state;
        this.path = path;
    }

    /**
     * The value argument is not stored and path stays null; the long overload below behaves the
     * same.
     */
    public TaskRecord(long id, int kind, int state, int value) {
        this.id = id;
        this.kind = kind;
        this.state = state;
    }

    public TaskRecord(long id, int kind, int state, long value) {
        this.id = id;
        this.kind = kind;
        this.state = state;
    }

    /**
     * state is left at its default of 0.
     */
    public TaskRecord(long id, int kind, String path) {
        this.id = id;
        this.kind = kind;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }

    public int getKind() {
        return kind;
    }
}
