// Stand-in for the vendor account/pay SDK's channel-info callback.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
