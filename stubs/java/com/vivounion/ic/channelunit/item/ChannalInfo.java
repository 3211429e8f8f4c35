// Stand-in for the vendor channel reader's result: the channel, or the error that stopped the read.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }
}
