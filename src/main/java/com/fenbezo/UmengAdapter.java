/*
 * Sends analytics events to MobclickAgent and payments to UMGameAgent, with most lifecycle and
 * event overloads left empty. The map-taking event copies the caller's parameters into an
 * Object-valued map, turning some values into integers. It then adds device identifiers and
 * optional tags from Utils and merges common parameters through Analytics. Unrecognised event ids
 * are sent under their own name. Six recognised ids get a suffix and are sent as one or two events
 * whose names are built from parameter values. init logs and initialises Analytics before
 * reporting success.
 */
package com.fenbezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.sdk.bootstrap.StatsAdapter;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.analytics.Analytics;

public class UmengAdapter extends StatsAdapter {
    private static final String logTag = null;

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void event(Context context, String str, HashMap<String, String> parameters) {
        // Values are Objects so that numeric parameters can be sent as Integer rather than String;
        // str and parameters must be non-null because both are used without checks.
        HashMap<String, Object> mParameter = new HashMap<>();

        // Suffix for recognised event ids; empty means the event is sent under its own id
        String p0Value = "";
        // Only the first matching id sets the suffix, and the suffix later decides which sending
        // path is taken.
        if (str.equals(StringDecoder.decodeString(new byte[0], 176))) {
            p0Value = StringDecryptor.decryptString(new byte[0], 22);
        } else if (str.equals(StringDecoder.decodeString(new byte[0], 127))) {
            p0Value = StringDecoder.decodeString(new byte[0], 216);
        } else if (str.equals(StringDecoder.decodeString(new byte[0], 70))) {
            p0Value = StringDecryptor.decryptString(new byte[0], 251);
        } else if (str.equals(StringDecryptor.decryptString(new byte[0], 206))) {
            p0Value = StringDecryptor.decryptString(new byte[0], 92);
        } else if (str.equals(StringDecoder.decodeString(new byte[0], 95))) {
            p0Value = StringDecoder.decodeString(new byte[0], 29);
        } else if (str.equals(StringDecoder.decodeString(new byte[0], 43))) {
            p0Value = StringDecryptor.decryptString(new byte[0], 110);
        }

        for (String key : parameters.keySet()) {
            // One fixed key is left out of the copied map, though it can still be read from
            // parameters further down.
            if (!StringDecryptor.decryptString(new byte[0], 250).equals(key)) {
                String value = parameters.get(key);
                // Values of keys containing a marker substring are parsed as integers: "12"
                // becomes 12, while "1.5", "abc" or a number outside the int range raise an
                // exception and the value is kept as the original string.
                if (key.contains(StringDecoder.decodeString(new byte[0], 208)) && !TextUtils.isEmpty(value)) {
                    try {
                        mParameter.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        mParameter.put(key, value);
                    }
                } else {
                    // Other values, including null and empty ones, are copied unchanged; HashMap
                    // accepts null values.
                    mParameter.put(key, value);
                }
            }
        }

        // These identifiers are put after the copy, so they overwrite any caller parameter that
        // uses the same key.
        mParameter.put(StringDecoder.decodeString(new byte[0], 242), Utils.getOaidBridge());
        mParameter.put(StringDecoder.decodeString(new byte[0], 131), Utils.getDeviceKey());
        mParameter.put(StringDecoder.decodeString(new byte[0], 211), Utils.getHashedDeviceId());

        // The app tag and the stored value are added only when non-empty, and each getter is
        // called again to supply the value.
        if (!TextUtils.isEmpty(Utils.getAppTag())) {
            mParameter.put(StringDecoder.decodeString(new byte[0], 52), Utils.getAppTag());
        }
        if (!TextUtils.isEmpty(Utils.getStoredN())) {
            mParameter.put(StringDecryptor.decryptString(new byte[0], 126), Utils.getStoredN());
        }

        // The log shows the id, the suffix and the map before the common parameters are merged.
        AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 139), StringDecoder.decodeString(new byte[0], 166) + str + StringDecoder.decodeString(new byte[0], 100) + p0Value + StringDecryptor.decryptString(new byte[0], 129) + mParameter);

        HashMap analyticsParameters = Analytics.withCommonParams(mParameter);

        // Recognised ids send one or two composite-named events, never one under the original id,
        // and then return early.
        if (p0Value.length() > 0) {
            if (str.equals(StringDecoder.decodeString(new byte[0], 83)) || str.equals(StringDecryptor.decryptString(new byte[0], 89)) || str.equals(StringDecryptor.decryptString(new byte[0], 173))) {
                // For three of the ids, an extra event is named as a prefix, a parameter's value,
                // a separator and the suffix; a missing parameter is appended as the text "null".
                MobclickAgent.onEventObject(context, new StringBuilder().append(StringDecoder.decodeString(new byte[0], 140)).append(parameters.get(StringDecoder.decodeString(new byte[0], 148))).append(StringDecryptor.decryptString(new byte[0], 200)).append(p0Value).toString(), analyticsParameters);
            }
            String q = parameters.get(StringDecryptor.decryptString(new byte[0], 188));
            // The middle part of the name defaults to a parameter value but becomes a fixed value
            // when the suffix contains a marker substring.
            if (p0Value.contains(StringDecryptor.decryptString(new byte[0], 224))) {
                q = StringDecoder.decodeString(new byte[0], 79);
            }
            // String concatenation also renders missing parameters as "null", and both composite
            // events reuse the same merged parameter map.
            MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[0], 106) + parameters.get(StringDecoder.decodeString(new byte[0], 102)) + StringDecoder.decodeString(new byte[0], 207) + q + StringDecoder.decodeString(new byte[0], 84) + p0Value, analyticsParameters);
            return;
        }
        MobclickAgent.onEventObject(context, str, analyticsParameters);
    }

    /**
     * This overload and the next have empty bodies, so events without a parameter map are not
     * sent.
     */
    @Override
    public void event(Context context, String str) {
    }

    @Override
    public void event(Context context, String str, String str2) {
    }

    @Override
    public boolean init(Context context) {
        AppLog2.logInfo(StringDecoder.decodeString(new byte[0], 230), StringDecoder.decodeString(new byte[0], 101));
        Analytics.init(context);
        return true;
    }

    @Override
    public void pay(double d, double d1, int i) {
        // Both pay overloads pass their arguments to UMGameAgent unchanged.
        UMGameAgent.pay(d, d1, i);
    }

    @Override
    public void pay(double d, String str, int i, double d1, int i1) {
        UMGameAgent.pay(d, str, i, d1, i1);
    }
}
