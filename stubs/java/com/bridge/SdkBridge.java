// Stand-in for the native config bridge; its library is not in the tree (Robolectric turns the native call into a no-op).
package com.bridge;

public final class SdkBridge {

    private SdkBridge() {
    }

    public static native void RvNJY();
}
