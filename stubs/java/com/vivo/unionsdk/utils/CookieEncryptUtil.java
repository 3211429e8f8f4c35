// Stand-in for the vendor account/pay SDK's cookie store: each account's login cookie kept AES-encrypted in preferences.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CookieEncryptUtil {
    private static final String PREFS = "union_cookies";
    private static final String KEY_LAST_ACCOUNT = "last_account";

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        byte[] data = cipher(context, Cipher.ENCRYPT_MODE).doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        return prefs(context).edit().putString(account, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String stored = prefs(context).getString(account, "");
        if (stored.isEmpty()) {
            return "";
        }
        byte[] data = cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The key is derived from the package name, so each app reads only its own cookies
    private static Cipher cipher(Context context, int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return cipher;
    }
}
