/*
 * Holds an event's name and timestamp, each with a getter and setter; the timestamp is 0 until it
 * is set.
 */
package app.cdkey.dialog;

public class EventRecord {
    public String name;
    public long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
