/*
 * Pairs an int event id with its varargs params array; the public fields can also be reassigned
 * directly.
 */
package app.cdkey.dialog;

public class EventRecord2 {
    public int eventId;
    public Object[] params;

    public EventRecord2(int eventId, Object... params) {
        this.eventId = eventId; this.params = params;
    }

    public int getEventId() { return eventId; }

    public Object[] getParams() { return params; }
}
