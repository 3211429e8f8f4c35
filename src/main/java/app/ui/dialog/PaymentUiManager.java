package app.ui.dialog;

import com.payment.channel.PayChannelAdapter;
import com.sdk.pay.base.PayChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.config.AppLog2;
import app.settings.RemoteSettings;

/** The pay channels the app offers, the one to use by default, and the callbacks the channels leave for the app. */
public class PaymentUiManager {
    private static final String TAG = "PaymentUiManager";
    private static final PaymentUiManager INSTANCE = new PaymentUiManager();

    /** The channels, in the order the app offers them. */
    public final List<PayChannel> payments = new CopyOnWriteArrayList<>();
    /** The pay type the game prefers (setPayWxFirst / setPayZfbFirst), 0 for none. */
    public int preferredPayType;
    public Runnable privilegeCallback;
    public Runnable openExitGameCallback;
    public Runnable logoutCallback;

    public static PaymentUiManager getPayManager() {
        return INSTANCE;
    }

    public void addPayment(PayChannel channel) {
        if (!payments.contains(channel)) {
            payments.add(channel);
        }
    }

    public void notifyPaymentInited(PayChannel channel) {
        AppLog2.logInfo(TAG, "pay channel inited: " + channel.getPayType());
        addPayment(channel);
    }

    public PayChannel findPaymentByType(int payType) {
        for (PayChannel channel : payments) {
            if (channel.getPayType() == payType) {
                return channel;
            }
        }
        return null;
    }

    /** The preferred channel when it is ready, else the first ready one; null when none is. */
    public PayChannel getDefaultPayment() {
        PayChannel preferred = findPaymentByType(preferredPayType);
        if (preferred != null && preferred.isInited()) {
            return preferred;
        }
        for (PayChannel channel : payments) {
            if (channel.isInited()) {
                return channel;
            }
        }
        return null;
    }

    /** The account channel, null before the game screen started the channels. */
    public PayChannelAdapter getAccountChannel() {
        return (PayChannelAdapter) findPaymentByType(PayChannelAdapter.PAY_TYPE);
    }

    /** The open id of the signed-in account as the account channel keeps it, "" when none. */
    public String getOpenId() {
        PayChannelAdapter channel = getAccountChannel();
        return channel == null ? "" : channel.getSavedOrderNo();
    }

    /** The signed-in account as JSON: {"openId": ...}. */
    public String getUserInfo() {
        try {
            return new JSONObject().put("openId", getOpenId()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** A value of the app's config, without surrounding blanks; "" when absent. */
    public String getCleanedString(String key) {
        return RemoteSettings.getSharedInstance().getStringByKey(key).trim();
    }

    public void setPendingPrivilegeCallback(Runnable callback) {
        privilegeCallback = callback;
    }

    public void runVivoPrivilegeCallback() {
        run(privilegeCallback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public void openExitGame() {
        run(openExitGameCallback);
    }

    public void setLogoutCallback(Runnable callback) {
        logoutCallback = callback;
    }

    public void runLogoutCallback() {
        run(logoutCallback);
    }

    private static void run(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}
