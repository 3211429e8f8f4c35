/*
 * Holds two stored key hashes and the last measured view width in dp. isKeyMatch hashes its
 * argument with HexDigest and compares it with sdkKey and altKey. observeWidth measures a view
 * once after layout and saves the dp width to PreferenceStore.
 */
package app.ads.module.config;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.messaging.util.DensityUtil2;
import ads.config.HexDigest;
import ads.config.PreferenceStore;
import ad.bridge.AdManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdViewHelper {

    /**
    * 当前活跃密钥
    */
    public static String sdkKey = "";

    /**
    * 当前view宽度
    */
    public static int widthDp = 320;

    public static String altKey = "";
    /**
     * A key matches when its hash equals either stored value. A null or empty key is rejected
     * before hashing.
     */
    public static boolean isKeyMatch(String key){
        if (TextUtils.isEmpty(key)){
            return false;
        }
        String inputKeyMask = HexDigest.hashHex(key);
        return sdkKey.equals(inputKeyMask)||altKey.equals(inputKeyMask);

    }

    public static void observeWidth(final  View view){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so only the first layout pass is measured and
                // later size changes are not seen.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = view.getWidth();
                // widthDp keeps its 320 default until this first layout has run.
                widthDp = DensityUtil2.pxToDp(AdManager.getInstance().getContext(), width);
                PreferenceStore.putInt2(StringDecoder.decode(new byte[]{}, 53),
                        StringDecryptor.decode(new byte[]{}, 97), widthDp);
            }
        });
    }
}
