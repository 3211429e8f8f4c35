// Stand-in for the social SDK's agent (sign-in, share, invite, mini program, customer service): signs in as a local
// guest derived from ANDROID_ID, answers every request at once and keeps each call with its parameters in memory.
package com.sdk.base.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.bridge.callback.RequestResult;
import app.bridge.callback.ResultCallback;

public class SocialAgent {
    public static final List<String> events = new ArrayList<>();

    protected int type = 1;
    protected boolean inited;
    protected boolean logined;
    protected String guestId = "";
    protected HashMap<String, String> userInfo = new HashMap<>();

    protected void record(String line) {
        line = "SocialAgent " + type + " " + line;
        System.out.println(line);
        events.add(line);
    }

    public void init(Context context, Runnable onReady) {
        guestId = "guest-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        inited = true;
        record("init");
        onReady.run();
    }

    public int getType() {
        return type;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLogined() {
        return logined;
    }

    public boolean isSupport() {
        return inited;
    }

    private RequestResult result(HashMap<String, String> values) {
        return new RequestResult(0, "ok", values);
    }

    private HashMap<String, String> guest() {
        HashMap<String, String> values = new HashMap<>(userInfo);
        values.put("openid", guestId);
        return values;
    }

    public void login(ResultCallback callback) {
        logined = true;
        record("login " + guestId);
        callback.onResult(result(guest()));
    }

    public void login(int loginType, ResultCallback callback) {
        login(callback);
    }

    public void logout() {
        logined = false;
        record("logout");
    }

    public RequestResult getLoginResult() {
        return logined ? result(guest()) : null;
    }

    public RequestResult getUserInfo() {
        return logined ? result(guest()) : null;
    }

    public void setUserInfo(HashMap<String, String> info) {
        record("setUserInfo " + info);
        userInfo.putAll(info);
    }

    public void updateUserInfo(ResultCallback callback) {
        record("updateUserInfo");
        callback.onResult(getUserInfo());
    }

    public void updateUserInfo(ResultCallback callback, int infoType) {
        updateUserInfo(callback);
    }

    public void share(HashMap<String, String> params, ResultCallback callback) {
        record("share " + params);
        callback.onResult(result(params));
    }

    public void shareWithDialog(HashMap<String, String> params, ResultCallback callback) {
        record("shareWithDialog " + params);
        callback.onResult(result(params));
    }

    public void invite(HashMap<String, String> params, ResultCallback callback) {
        record("invite " + params);
        callback.onResult(result(params));
    }

    public boolean inviteEnable() {
        return inited;
    }

    public void askPeopleForSomething(int requestType, String[] targets, String title, String message, ResultCallback callback) {
        record("askPeopleForSomething " + requestType + " " + Arrays.toString(targets) + " " + title + " " + message);
        callback.onResult(result(new HashMap<String, String>()));
    }

    public void launchMiniProgram(String programId, String path) {
        record("launchMiniProgram " + programId + " " + path);
    }

    public void openApplication() {
        record("openApplication");
    }

    public void openWxCustomer(String corpId, String url, ResultCallback callback) {
        record("openWxCustomer " + corpId + " " + url);
        callback.onResult(result(guest()));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }
}
