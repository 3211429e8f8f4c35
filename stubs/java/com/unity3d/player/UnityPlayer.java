// Stand-in for the Unity engine's player view: a plain FrameLayout; UnitySendMessage prints and keeps each message.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final List<String> messages = new ArrayList<>();
    public boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = "UnitySendMessage " + object + " " + method + " " + message;
        System.out.println(line);
        messages.add(line);
    }

    public void destroy() {
        destroyed = true;
    }
}
