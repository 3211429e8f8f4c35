// Stand-in for the attribution SDK's query listener.
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String json);
}
