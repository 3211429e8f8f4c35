package sdk.platform.channel.listener.event;

/** Gets the channel's named events (registration, payment, ...). */
public interface EventCallback {
    void onEvent(String event);
}
