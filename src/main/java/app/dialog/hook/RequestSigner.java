package app.dialog.hook;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import ads.config.DigestUtil;

/** Signs an order's parameters with the app's pay key: MD5 of the non-empty parameters sorted by name, then the key. */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append(DigestUtil.digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8)));
        return DigestUtil.digest(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
