// Stands in for the VirtualView renderer's text helper.
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
