package com.sdk.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pay.channel.choice.OnBasePayFinishListener;

import org.json.JSONObject;

import ads.config.AppLog2;
import ads.config.AssetReader;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayParams;

/**
 * A way to pay (the pay channels extend it): its type and attribute go into each order's PayParams.
 * It keeps the channel's fee list, its init state and hands each finished order to PayManager.
 */
public abstract class PayChannel {
    private static final String TAG = "PayChannel";

    public boolean mIsInited;
    /** The billing points of the channel's fee file, by id. */
    public JSONObject feeInfo = new JSONObject();
    public OnBasePayFinishListener onBasePayFinish;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity context, PayParams params);

    public boolean isInited() {
        return mIsInited;
    }

    public void onInitFinish() {
        mIsInited = true;
        AppLog2.logInfo(TAG, "pay channel ready: " + getPayType());
    }

    // The fee file is a JSON object of billing points by id; a channel that names no file has none
    public boolean initFeeInfo(Context context) {
        String name = getFeeInfoFileName();
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        try {
            feeInfo = new JSONObject(AssetReader.readText(name, context));
            return true;
        } catch (Exception e) {
            AppLog2.logInfo(TAG, "fee file " + name + " unreadable: " + e);
            return false;
        }
    }

    /** A billing point of the fee list as JSON, "" when there is none. */
    public String getFeeItem(String id) {
        JSONObject item = feeInfo.optJSONObject(id);
        return item == null ? "" : item.toString();
    }

    public void setOnBasePayFinish(OnBasePayFinishListener listener) {
        onBasePayFinish = listener;
    }

    public void onPayFinish(PayParams params) {
        if (onBasePayFinish != null) {
            onBasePayFinish.onBasePayFinish(params);
        }
        PayManager.getInstance().onPayFinish(params);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** The player's role; channels that report it to their SDK override this. */
    public void reportUserGameInfo(String roleId, String serverId, int levelId, String serverName, String roleName,
                                   String gameLevelKey, int levelVal, int gold, String phoneNumber) {
    }
}
