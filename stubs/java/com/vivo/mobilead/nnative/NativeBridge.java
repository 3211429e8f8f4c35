// Stands in for the ad SDK's native library bridge; the library is not in the tree, so releasing it does nothing.
package com.vivo.mobilead.nnative;

public class NativeBridge {

    public static void release() {
    }
}
