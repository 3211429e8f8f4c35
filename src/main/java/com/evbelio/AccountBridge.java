/*
 * Holds two groups of static entry points for social account features: native methods that have
 * only JNI signatures, and Java wrappers that each forward one call to the SocialManager singleton
 * and return its result unchanged. The wrappers add no validation or state, so what happens with
 * null maps or unknown provider numbers depends entirely on SocialManager. Neither group calls the
 * other here.
 */
package com.evbelio;

import com.o.social.SocialManager;

import java.util.HashMap;

/**
 * 账号桥接类
 * <p>
 * 提供社交登录、登录状态查询等功能。
 */
public final class AccountBridge {

    /**
     * The native methods take integer codes and string maps; their library must be loaded before
     * use, or UnsatisfiedLinkError is thrown.
     */
    public static native void sMMHCLT(int agent, int appId);

    public static native void vAfVKgYqUWFK(HashMap<String, String> paraMap);

    public static native void gjXjvJBrjNsdfIvngCp(HashMap<String, String> paraMap);

    public static native void IVPOjddqUEOuXRmgIrP(HashMap<String, String> paraMap);

    public static native void QyJfVfsJyM(int type, HashMap<String, String> paraMap);

    public static native void pUGUbTMbcdddZkC(int type, HashMap<String, String> paraMap);

    public static native void QIHxbvRAR(int type, HashMap<String, String> paraMap);

    public static native void JVqDZ(int type, HashMap<String, String> paraMap);

    /**
     * Empty body; calling it has no effect.
     */
    public static void reserved() {
    }

    // --- Utility wrapper methods (non-native) ---

    public static void loginAccount(int type) {
        // Each wrapper calls SocialManager.getInstance() on every call instead of caching it, so
        // it uses whatever instance the singleton returns at that moment.
        SocialManager.getInstance().login(type);
    }

    public static void logoutAccount(int type) {
        SocialManager.getInstance().logout(type);
    }

    public static boolean isInited2(int provider) {
        return SocialManager.getInstance().isInited(provider);
    }

    public static boolean isLogined2(int provider) {
        return SocialManager.getInstance().isLogined(provider);
    }

    public static HashMap<String, String> getLoginResult2(int provider) {
        return SocialManager.getInstance().getLoginResult(provider);
    }

    /**
     * This overload passes both the login type and the provider, while loginAccount passes only a
     * single int.
     */
    public static void loginWithType(int type, int provider) {
        SocialManager.getInstance().login(type, provider);
    }

    public static void updateUserInfo2(int type, int provider) {
        SocialManager.getInstance().updateUserInfo(type, provider);
    }

    public static void saveUserInfo(int type, HashMap<String, String> info) {
        SocialManager.getInstance().setUserInfo(type, info);
    }

    public static HashMap<String, String> getUserInfo2(int provider) {
        return SocialManager.getInstance().getUserInfo(provider);
    }

    public static boolean isSocialAgentSupported(int provider) {
        return SocialManager.getInstance().isSupportSocialAgent(provider);
    }

    public static void inviteFriends(HashMap<String, String> info) {
        SocialManager.getInstance().invite(info);
    }

    public static boolean isInviteEnabled(HashMap<String, String> info) {
        return SocialManager.getInstance().inviteEnable(info);
    }

    public static void shareContent(HashMap<String, String> info) {
        SocialManager.getInstance().share(info);
    }

    public static void askForHelp(int type, String[] providers, String title, String content, int flag) {
        // The arguments, including the providers array and the flag, are passed in the same order
        // without copying or checks.
        SocialManager.getInstance().askPeopleForSomething(type, providers, title, content, flag);
    }

    public static void openMiniProgram(int type, String username, String path) {
        SocialManager.getInstance().launchMiniProgram(type, username, path);
    }

    public static void openApplication2(int provider) {
        SocialManager.getInstance().openApplication(provider);
    }

    public static void openPage(int provider, String url, String title) {
        SocialManager.getInstance().launchPage(provider, url, title);
    }

}
