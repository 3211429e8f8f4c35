// Stand-in for the vendor account/pay SDK's community-info callback.
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String name, String url);
}
