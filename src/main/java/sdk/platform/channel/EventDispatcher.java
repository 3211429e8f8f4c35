package sdk.platform.channel;

import sdk.platform.channel.listener.event.EventCallback;

/** Hands the channel's named events to the tracker that registered for them. */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public EventCallback eventCallback;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }
}
