// Stands in for the ad SDK's native click helper: the area of a clicked view is the number its tag holds (the dialogs tag
// the whole-area views 8 and the action button 9); the native jump rule is not in the tree, so a click never jumps directly.
package com.vivo.mobilead.nnative;

import android.view.View;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public int getArea(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    public int handlerJump(View view) {
        return 0;
    }
}
