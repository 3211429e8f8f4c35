/*
 * Decides whether a payment request may go ahead, based on a helper app's version code from
 * Helpers.getAppVersionCode, on remote values from ConfigManager and on the device check
 * Helpers.isVivoMobile. When it can't go ahead, the request is sent to a client activity or a pay
 * activity, or routed as a failure. Each start method first clears earlier request data with
 * resetState, then records the pay type, target activity, pay info and callback. handlePayFailure,
 * onPayStateChanged and onPayResume later read that stored state. They either replay the payment
 * through UnionSdkManager (notifyPayResult) or report a cancellation (reportPayCancelled). The
 * jumpInProgress and payInProgress flags block repeat starts until resetProgress or a cancellation
 * clears them.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PayController {
    /**
     * Application context, so the controller keeps no Activity alive through this field; it is
     * used for version lookups, toasts and the package name.
     */
    private final Context appContext;

    /**
     * -1 means no recorded request; notifyPayResult and reportPayCancelled switch on this value
     * and do nothing for -1.
     */
    private int payType = -1; // 0: legacy pay, 1: pay, 2: pay via client
    private boolean payInProgress = false;
    /**
     * Set only by startPayViaClient from its param and handed to payWithFlags when the payment is
     * replayed.
     */
    private int jumpType = -1;
    private boolean jumpInProgress = false;
    /**
     * Set when onPayStateChanged reports the screen appearing and consumed by onPayResume; every
     * start method clears it.
     */
    private boolean resumePending = false;
    private Activity targetActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;

    public PayController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the recorded request but not resumePending; the two progress flags are cleared only
     * when the looked-up version code is zero or negative.
     */
    private void resetState() {
        payType = -1;
        payInfo = null;
        payCallback = null;
        jumpType = -1;
        targetActivity = null;

        if (Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 183)) <= 0) {
            resetProgress();
        }
    }

    /**
     * A negative version code returns false; otherwise true only below 600 on a device where
     * isVivoMobile holds, e.g. 599 on such a device gives true.
     */
    private boolean isOldVivoDevice() {
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decryptString(new byte[]{}, 145));
        if (versionCode < 0) return false;
        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void resetProgress() {
        jumpInProgress = false;
        payInProgress = false;
    }

    // --- Legacy Pay ---

    public boolean startLegacyPay(Activity activity, int param) {
        String payDesc = StringDecoder.decode(new byte[]{}, 123) + param + StringDecoder.decode(new byte[]{}, 169) + activity;
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 243), payDesc);

        // resetState runs before the jumpInProgress check, so a zero or negative version code can
        // clear a stale flag and let this call through.
        resetState();
        resumePending = false;

        // Returns true without recording any state, so later callbacks have nothing to replay for
        // this call.
        if (jumpInProgress || isOldVivoDevice()) {
            return true;
        }

        jumpInProgress = true;
        payType = 0;
        targetActivity = activity;

        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 79));
        String configLow = ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 181), "");
        boolean isEnabled = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(StringDecryptor.decryptString(new byte[]{}, 18), ""));

        // Stays -1 when the config is empty or not a number, so versionCode >= minVersion passes
        // for any non-negative code.
        int minVersion = -1;
        if (!TextUtils.isEmpty(configLow)) {
            try {
                minVersion = Integer.parseInt(configLow);
            } catch (Exception ex) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 176), ex);
            }
        }

        // param 0 needs at least 9 and param 2 at least 600, while any other param needs only a
        // non-negative code; e.g. param 2 with version 500 fails.
        boolean basicCheckPassed = versionCode >= 0 && (param != 0 || versionCode >= 9) && (param != 2 || versionCode >= 600);
        // A device where isVivoMobile is false needs at least 600, and the minVersion test matters
        // only when isEnabled is true and minVersion exceeds 600; e.g. minVersion 700, version 650
        // fails.
        boolean versionCheckPassed = (Helpers.isVivoMobile() || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= minVersion || !isEnabled);

        // The failure is silent with reason 0, so handlePayFailure opens the client activity
        // unless the target is finishing; jumpInProgress stays set and payType stays 0.
        if (!basicCheckPassed || !versionCheckPassed) {
            handlePayFailure(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 15), StringDecryptor.decryptString(new byte[]{}, 189));
            return false;
        }

        if (versionCode < 600) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 74));
            return true;
        }

        // Always true at this point; the pay activity is opened through a server command and the
        // caller gets false.
        if (versionCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 20));
            jumpToPayActivity(activity);
        }
        return false;
    }

    /**
     * Records the activity first so the failure path below has a target to jump from; versions
     * under 3370 fail silently.
     */
    public boolean checkLegacyPayVersion(Activity activity) {
        this.targetActivity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecryptor.decryptString(new byte[]{}, 119));
        if (version < 3370) {
            handlePayFailure(0, true);
            return false;
        }
        return true;
    }

    /**
     * The three ability checks differ only in the capability key passed to CommandClient.
     */
    public boolean hasPayAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 170));
    }

    public boolean hasPayAbilityV2() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 188));
    }

    public boolean hasPayAbilityV3() {
        return CommandClient.getInstance().checkApkAbility(StringDecryptor.decryptString(new byte[]{}, 232));
    }

    // --- Standard/New Pay ---

    public boolean startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int param) {
        resetState();
        resumePending = false;

        // isLegacyPayAllowed returns true for param 0 with a version from 9 to 599 on an
        // isVivoMobile device; the call then returns true with nothing recorded.
        if (payInProgress || isLegacyPayAllowed(param)) {
            return true;
        }

        payInProgress = true;
        payType = 1;
        targetActivity = activity;
        payInfo = vivoPayInfo;
        payCallback = vivoPayCallback;

        int appVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 214));
        String minVerStr = ConfigManager.getInstance().getConfig(StringDecryptor.decryptString(new byte[]{}, 20), "");
        boolean allowOldVivo = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 41), ""));

        // Same fallback as the legacy path: -1 lets any non-negative version pass the config test.
        int minRequired = -1;
        if (!TextUtils.isEmpty(minVerStr)) {
            try {
                minRequired = Integer.parseInt(minVerStr);
            } catch (Exception ex) {
                LOG.e(StringDecoder.decode(new byte[]{}, 51), StringDecryptor.decryptString(new byte[]{}, 78), ex);
            }
        }

        // Feature checks for cp order and withhold pay
        if (vivoPayInfo != null) {
            // A non-empty cp order number needs version 1800 and withhold pay needs 2110; e.g. an
            // order number with version 1700 fails before the general checks.
            boolean hasAppOrder = !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersion < 1800;
            boolean hasWithhold = vivoPayInfo.isWithHoldPay() && appVersion < 2110;
            if (hasAppOrder || hasWithhold) {
                handlePayFailure(0, true);
                return false;
            }
        }

        // Same version rules as startLegacyPay, applied to this request's recorded state.
        boolean basicCheckPassed = appVersion >= 0 && (param != 0 || appVersion >= 9) && (param != 2 || appVersion >= 600);
        boolean versionCheckPassed = (Helpers.isVivoMobile() || appVersion >= 600) && (Helpers.isVivoMobile() || appVersion >= minRequired || !allowOldVivo);

        if (!basicCheckPassed || !versionCheckPassed) {
            handlePayFailure(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 56), StringDecryptor.decryptString(new byte[]{}, 49));
            return false;
        }

        if (appVersion < 600) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 234));
            return true;
        }

        if (appVersion >= 600) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 61));
            jumpToPayActivity(activity);
        }
        return false;
    }

    /**
     * Same pattern as checkLegacyPayVersion, but with a threshold of 4200.
     */
    public boolean checkPayVersion(Activity activity) {
        this.targetActivity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecryptor.decryptString(new byte[]{}, 205));
        if (version < 4200) {
            handlePayFailure(0, true);
            return false;
        }
        return true;
    }

    // --- Client Integration ---

    public boolean supportsNewPay(Context context) {
        // True only when the looked-up version code is 5320 or more.
        return Helpers.getAppVersionCode(context, StringDecryptor.decryptString(new byte[]{}, 63)) >= 5320;
    }

    /**
     * No progress flag is checked here; any one of the four conditions below forces the client
     * jump, e.g. parentalFlag with version 1400, or a negative version, which is under 21.
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int param, int extraFlag, boolean parentalFlag) {
        resetState();
        resumePending = false;

        int cliVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 40));
        LOG.i(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 142) + cliVersion);

        boolean useLegacyJump = false;
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && cliVersion < 1800) {
            useLegacyJump = true;
        }
        if (cliVersion < 21) useLegacyJump = true;
        if (cliVersion < 600 && !Helpers.isVivoMobile()) useLegacyJump = true;
        if (parentalFlag && cliVersion < 1500) useLegacyJump = true;

        // The jump needs a current foreground activity from UnionSdkManager; without one the call
        // only logs and returns true.
        Activity topActivity = UnionSdkManager.getInstance().getCurrentActivity();

        if (useLegacyJump && topActivity != null) {
            payType = 2;
            targetActivity = activity;
            payInfo = vivoPayInfo;
            payCallback = vivoPayCallback;
            jumpType = param;

            HashMap<String, String> params = new HashMap<>();
            // The same value 26 and boolean flag pattern is used by handlePayFailure when it
            // builds its client URL.
            params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(26));
            params.put(StringDecryptor.decryptString(new byte[]{}, 213), String.valueOf(true));

            String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 105), params);
            JumpUtils.jumpToClientActivity(topActivity, url, appContext.getPackageName(), null);
            return false;
        } else {
            LOG.w(StringDecryptor.decryptString(new byte[]{}, 77), StringDecryptor.decryptString(new byte[]{}, 39) + useLegacyJump + StringDecryptor.decryptString(new byte[]{}, 231) + topActivity);
            return true;
        }
    }

    // --- Event Handlers ---

    public void handlePayFailure(int failReason, boolean isSilent) {
        // With no recorded activity, nothing is reported or opened, so the callback is never
        // invoked.
        if (targetActivity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 28));
            return;
        }

        boolean isDestroying = targetActivity.isFinishing();
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 204), StringDecryptor.decryptString(new byte[]{}, 24) + failReason + StringDecryptor.decryptString(new byte[]{}, 45) + isSilent + StringDecoder.decode(new byte[]{}, 251) + payType + StringDecoder.decode(new byte[]{}, 211) + isDestroying);

        // A finishing activity, or any reason other than 0 and 101, ends the request: silent calls
        // report a cancellation and non-silent calls replay the payment. Reasons 0 and 101 on a
        // live activity open the client activity instead.
        if (isDestroying || (failReason != 0 && failReason != 101)) {
            if (isSilent) {
                reportPayCancelled();
            } else {
                notifyPayResult();
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(26));
        params.put(StringDecryptor.decryptString(new byte[]{}, 73), String.valueOf(isSilent));

        String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 250), params);
        JumpUtils.jumpToClientActivity(targetActivity, url, appContext.getPackageName(), null);
    }

    /**
     * appearing false means the screen closed: a cancel is reported, otherwise the payment is
     * replayed. appearing true replays at once only in PluginServiceClient mode and always defers
     * to onPayResume.
     */
    public void onPayStateChanged(boolean appearing, boolean cancelled, int size) {
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 164), StringDecryptor.decryptString(new byte[]{}, 222) + appearing + StringDecryptor.decryptString(new byte[]{}, 15) + cancelled + StringDecoder.decode(new byte[]{}, 116) + size);

        if (!appearing) {
            if (cancelled) {
                reportPayCancelled();
            } else {
                notifyPayResult();
            }
            if (!cancelled) {
                // Only a close that was not cancelled updates the last prompt time in
                // AccountStore.
                AccountStore.getInstance(appContext).setLastPromptTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkManager.getInstance().getCurrentMode() instanceof com.vivo.unionsdk.plugin2.PluginServiceClient) {
                notifyPayResult();
            }
            resumePending = true;
        }
    }

    public void onPayResume() {
        LOG.i(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 19) + payType + StringDecryptor.decryptString(new byte[]{}, 110) + resumePending);

        // resumePending is cleared whether or not a replay ran, so one resume triggers at most one
        // replay.
        if (resumePending) {
            notifyPayResult();
        }
        resumePending = false;
    }

    // --- Helpers ---

    private boolean isLegacyPayAllowed(int param) {
        // A negative version code means not allowed; otherwise all four conditions must hold.
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 81));
        if (versionCode < 0) return false;
        return param == 0 && versionCode < 600 && versionCode >= 9 && Helpers.isVivoMobile();
    }

    private void jumpToPayActivity(Activity activity) {
        // Command 25 goes to the server under the activity's own package name.
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 25, null));
    }

    /**
     * Replays the recorded request by payType, then resetState drops it so the same request cannot
     * be replayed twice.
     */
    private void notifyPayResult() {
        LOG.i(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 213) + payType);

        if (targetActivity == null) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 92), StringDecryptor.decryptString(new byte[]{}, 166));
            return;
        }

        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().startPayActivity(targetActivity);
                break;
            case 1:
                UnionSdkManager.getInstance().payWithCallback(targetActivity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().payWithFlags(targetActivity, payInfo, payCallback, jumpType);
                break;
        }
        resetState();
    }

    /**
     * Each type dispatches its own cancellation; type 0 clears jumpInProgress and type 1 clears
     * payInProgress, while type 2 sets no flag. Types 1 and 2 send result code -1 with order info
     * built from payInfo.
     */
    private void reportPayCancelled() {
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().handlePayMessage(StringDecoder.decode(new byte[]{}, 133));
                jumpInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 153), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decryptString(new byte[]{}, 5), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 22), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }
}
