// Stands in for the ad SDK's request result callback.
package com.vivo.mobilead.net;

public interface Callback2<T> {
    void onResult(T result);
}
