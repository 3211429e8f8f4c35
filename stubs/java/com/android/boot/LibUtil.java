// Stand-in for the host SDK's native library loader (com.android.boot): its library is not in the tree, so it is never ready.
package com.android.boot;

public class LibUtil {
    public static final LibUtil instance = new LibUtil();

    public boolean isReady() {
        return false;
    }
}
