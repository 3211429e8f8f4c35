/*
 * Mutable holder for account and app fields that converts to and from a string map for transport.
 * toMap writes only non-empty fields, and fromMap copies only non-empty values. Because of this,
 * absent or empty entries leave the target unchanged instead of clearing it. Roles travel as one
 * joined string, built by joinList and split back by splitList. Two getters prefer values from the
 * entry that PluginRegistry holds for this object's pluginId and fall back to the local field.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AccountInfo {

    public String appName;
    public String pluginId;
    public String openId;
    public String packageName;
    public String appVersion;
    public String sdkVersion;
    public String nickname;
    public ArrayList<String> roles;
    public String deviceId;
    public String phone;
    public String token;
    public String avatarUrl;
    public String email;

    public void setPackageName(String name) {
        packageName = name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the registered plugin's package name when it has one.
     */
    public String getResolvedPackageName() {
        // Starts from the local field and overrides it only when three checks pass: pluginId is
        // non-empty, the registry has an entry for it, and that entry's package name is non-empty.
        // If any check fails, the local value is kept.
        String pluginPackageToReturn = packageName;
        String id = getPluginId();
        if (!TextUtils.isEmpty(id)) {
            AccountInfo params = PluginRegistry.getInstance().getPlugin(id);
            if (params != null) {
                String pluginPackage = params.getPackageName();
                if (!TextUtils.isEmpty(pluginPackage)) {
                    pluginPackageToReturn = pluginPackage;
                }
            }
        }
        return pluginPackageToReturn;
    }

    public void setOpenId(String id) {
        this.openId = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setEmail(String e) {
        email = e;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    /**
     * Returns the registered plugin's nickname when a plugin is registered.
     */
    public String getNickname() {
        // Unlike getResolvedPackageName, the registered entry's nickname wins even when it is null
        // or empty, as long as an entry exists. The call applies the same lookup to that entry's
        // own pluginId, and this method reads the pluginId field directly.
        String pluginNameToReturn = nickname;
        if (!TextUtils.isEmpty(pluginId)) {
            AccountInfo extendedParams = PluginRegistry.getInstance().getPlugin(pluginId);
            if (extendedParams != null) {
                pluginNameToReturn = extendedParams.getNickname();
            }
        }
        return pluginNameToReturn;
    }

    public void setToken(String t) {
        token = t;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setRoles(ArrayList<String> roles) {
        this.roles = roles;
    }

    public void setPluginId(String id) {
        this.pluginId = id;
    }

    public void setPhone(String p) {
        phone = p;
    }

    public void setSdkVersion(String v) {
        // Null or empty input is ignored, so a version that was already set can't be cleared
        // through this setter.
        if (TextUtils.isEmpty(v)) {
            return ;
        }
        sdkVersion = v;
    }

    public void setAppVersion(String v) {
        appVersion = v;
    }

    public void setNickname(String n) {
        nickname = n;
    }

    public void setAppName(String n) {
        appName = n;
    }

    public void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    /**
     * Only adds entries to the caller's map and never removes any, so keys already present keep
     * their old values unless overwritten. Each key is decoded separately from the matching key in
     * fromMap, so a round trip depends on each pair decoding to the same text.
     */
    public void toMap(Map<String, String> param) {

        if (!TextUtils.isEmpty(openId)) {
            param.put(StringDecryptor.decryptString(new byte[]{}, 54), openId);
        }

        if (!TextUtils.isEmpty(pluginId)) {
            param.put(StringDecoder.decode(new byte[]{}, 1), pluginId);
        }

        if (!TextUtils.isEmpty(appName)) {
            param.put(StringDecryptor.decryptString(new byte[]{}, 75), appName);
        }

        if (!TextUtils.isEmpty(appVersion)) {
            param.put(StringDecoder.decode(new byte[]{}, 122), appVersion);
        }

        if (!TextUtils.isEmpty(packageName)) {
            param.put(StringDecoder.decode(new byte[]{}, 226),
                    packageName);
        }

        if (!TextUtils.isEmpty(sdkVersion)) {
            param.put(StringDecoder.decode(new byte[]{}, 87), sdkVersion);
        }

        if (!TextUtils.isEmpty(nickname)) {
            param.put(StringDecoder.decode(new byte[]{}, 40), nickname);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            param.put(StringDecoder.decode(new byte[]{}, 123), avatarUrl);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            param.put(StringDecryptor.decryptString(new byte[]{}, 91), deviceId);
        }

        if (!TextUtils.isEmpty(phone)) {
            param.put(StringDecoder.decode(new byte[]{}, 135), phone);
        }

        if (!TextUtils.isEmpty(email)) {
            param.put(StringDecoder.decode(new byte[]{}, 171), email);
        }
        // joinList returns null for a null or empty list, and an empty string when every element
        // is null or empty; the check below skips both.
        String rolesString = joinList(roles);
        if (!TextUtils.isEmpty(rolesString)) {
            param.put(StringDecoder.decode(new byte[]{}, 1), rolesString);
        }

        if (!TextUtils.isEmpty(token)) {
            param.put(StringDecryptor.decryptString(new byte[]{}, 203), token);
        }
    }

    public static void fromMap(Map<String, String> param, AccountInfo info) {
        // info is used only after this check, so a null or empty map returns without touching it.
        if (param == null  || param.size() <= 0) {
            return ;
        }

        String openId = param.get(StringDecryptor.decryptString(new byte[]{}, 85));
        if (!TextUtils.isEmpty(openId)) {
            info.setOpenId(openId);
        }

        String pluginId = param.get(StringDecryptor.decryptString(new byte[]{}, 68));
        if (!TextUtils.isEmpty(pluginId)) {
            info.setPluginId(pluginId);
        }

        String appName = param.get(StringDecryptor.decryptString(new byte[]{}, 191));
        if (!TextUtils.isEmpty(appName)) {
            info.setAppName(appName);
        }

        String appVersion = param.get(StringDecoder.decode(new byte[]{}, 201));
        if (!TextUtils.isEmpty(appVersion)) {
            info.setAppVersion(appVersion);
        }

        String pkgName = param.get(StringDecryptor.decryptString(new byte[]{}, 57));
        if (!TextUtils.isEmpty(pkgName)) {
            info.setPackageName(pkgName);
        }

        String sdkVersion = param.get(StringDecoder.decode(new byte[]{}, 162));
        if (!TextUtils.isEmpty(sdkVersion)) {
            info.setSdkVersion(sdkVersion);
        }

        String nickname = param.get(StringDecoder.decode(new byte[]{}, 48));
        if (!TextUtils.isEmpty(nickname)) {
            info.setNickname(nickname);
        }

        String avatarUrl = param.get(StringDecoder.decode(new byte[]{}, 111));
        if (!TextUtils.isEmpty(avatarUrl)) {
            info.setAvatarUrl(avatarUrl);
        }

        String deviceId = param.get(StringDecoder.decode(new byte[]{}, 204));
        if (!TextUtils.isEmpty(deviceId)) {
            info.setDeviceId(deviceId);
        }

        String phone = param.get(StringDecryptor.decryptString(new byte[]{}, 143));
        if (!TextUtils.isEmpty(phone)) {
            info.setPhone(phone);
        }

        String email = param.get(StringDecryptor.decryptString(new byte[]{}, 239));
        if (!TextUtils.isEmpty(email)) {
            info.setEmail(email);
        }

        String roleString = param.get(StringDecryptor.decryptString(new byte[]{}, 156));
        if (!TextUtils.isEmpty(roleString)) {
            // splitList drops empty pieces. A string made only of separators therefore gives an
            // empty list, and roles keeps its previous value.
            ArrayList<String> roles = splitList(roleString);
            if (roles != null && roles.size() > 0) {
                info.setRoles(roles);
            }
        }

        String token = param.get(StringDecryptor.decryptString(new byte[]{}, 152));
        if (!TextUtils.isEmpty(token)) {
            info.setToken(token);
        }
    }

    /**
     * Skips null and empty elements and appends the decoded separator after each kept element,
     * including the last. For example, two roles give role, separator, role, separator.
     */
    private static String joinList(ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String ugh: list) {
            if (TextUtils.isEmpty(ugh)) {
                continue ;
            }
            sb.append(ugh);
            sb.append(StringDecoder.decode(new byte[]{}, 18));
        }
        return sb.toString();
    }

    private static ArrayList<String> splitList(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return null;
        }

        ArrayList<String> rs = new ArrayList<String>();
        // String.split takes a regular expression and drops trailing empty pieces; the loop below
        // filters out any leading or inner empty pieces.
        String[] splits = joined.split(StringDecoder.decode(new byte[]{}, 138));
        if (splits == null || splits.length <= 0) {
            return rs;
        }

        for (String split : splits) {
            if (TextUtils.isEmpty(split)) {
                continue;
            }
            rs.add(split);
        }
        return rs;
    }
}
