/*
 * Holds request-side settings of an account on top of the fields inherited from AccountInfo, and
 * converts them to and from a string map. fromMap reads the enabled flag and url, then lets
 * AccountInfo.fromMap fill the inherited fields into the same object; toMap writes this class's
 * entries first and then the inherited ones through toMap(maps). Most getters are views over
 * inherited fields, and isComplete depends only on the plugin id.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class RequestParams extends AccountInfo {
    private String url;
    /**
     * Defaults to false and stays false when the map lacks the flag or holds an empty value for
     * it.
     */
    public boolean enabled = false;
    public String packageSign;

    public static RequestParams fromMap(Map<String, String> maps) {
        // A null or empty map is logged and yields null, so callers must check the result.
        if (maps == null || maps.size() <= 0) {
            LOG.e(StringDecoder.decryptString(new byte[0], 50), StringDecoder.decryptString(new byte[0], 143));
            return null;
        }
        RequestParams params = new RequestParams();
        String temp = maps.get(StringDecryptor.decryptString(new byte[0], 81));
        if (!TextUtils.isEmpty(temp)) {
            // Only the exact text "1" means enabled; "true" or "0" both give false.
            params.setEnabled(String.valueOf(1).equals(temp));
        }
        String url = maps.get(StringDecoder.decryptString(new byte[0], 240));
        if (!TextUtils.isEmpty(url)) {
            params.setUrl(url);
        }
        // Run last so the inherited fields land in the object that already holds the flag and url.
        AccountInfo.fromMap(maps, params);
        return params;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> maps = new HashMap<>();
        // The flag is written as "1" or "0", the same text form fromMap tests for.
        String temp = String.valueOf(this.enabled ? 1 : 0);
        maps.put(StringDecoder.decryptString(new byte[0], 240), temp);
        // The url entry is left out entirely when the url is unset or empty.
        if (!TextUtils.isEmpty(this.url)) {
            String str = this.url;
            maps.put(StringDecryptor.decryptString(new byte[0], 9), str);
        }
        toMap(maps);
        return maps;
    }

    // Falls back to the open id when no plugin id is set.
    public String getUrl() {
        if (!TextUtils.isEmpty(this.pluginId)) {
            return this.pluginId;
        }
        return this.openId;
    }

    /** The key of the account in the plugin registry. */
    public String getId() {
        return getUrl();
    }

    public String getAccountId() {
        return openId;
    }

    /** The parent account of a sub-account: the one keyed by the open id. */
    public String getParentPackageName() {
        return openId;
    }

    public String getVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /** The signature the vendor's service issued for this account's package; null until it issued one. */
    public String getPackageSign() {
        return packageSign;
    }

    /** The nickname as shown, with mail addresses and phone numbers masked. */
    public String getDisplayName() {
        return SensitiveTextMasker.maskSensitive(getNickname());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            // Debug builds list the open id, plugin id, app version, enabled flag and device id;
            // other builds defer to AccountInfo's toString.
            return StringDecoder.decryptString(new byte[0], 125) + this.openId + StringDecoder.decryptString(new byte[0], 126) + this.pluginId + StringDecoder.decryptString(new byte[0], 111) + this.appVersion + StringDecoder.decryptString(new byte[0], 194) + this.enabled + StringDecryptor.decryptString(new byte[0], 25) + this.deviceId + StringDecryptor.decryptString(new byte[0], 18);
        }
        return super.toString();
    }

    public boolean isComplete() {
        // A null or empty plugin id counts as incomplete; the open id that getUrl falls back to
        // does not help here.
        if (TextUtils.isEmpty(this.pluginId)) {
            return false;
        }
        return true;
    }
}
