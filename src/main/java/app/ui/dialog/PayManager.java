package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.payment.channel.PayChannelAdapter;
import com.plugin.app.base.AppPlugin;
import com.sdk.pay.base.PayChannel;
import com.talletra.adapter.impl.ChannelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ads.config.AppLog2;
import app.cdkey.dialog.EventRecord2;
import app.codec.StringDecoder;
import app.model.StringPair;

/**
 * The pay module's side of the app lifecycle (handed on by AppLifecycleServiceImpl): the app and the current activity,
 * the channel plugins that start with the app, the pay channels that start with the game screen, and the orders.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static final String QUOTA_PREFS = "pay_quota";
    private static final PayManager INSTANCE = new PayManager();

    public Application application;
    public Context context;
    public Activity activity;
    public Intent lastIntent;

    public final List<AppPlugin> plugins = new ArrayList<AppPlugin>(Arrays.asList(new ChannelAdapter()));
    /** The minor pay caps, checked before each order. */
    public final QuotaManager quotaManager = new QuotaManager();
    /** The current order as a map, for the pay reports. */
    public HashMap<String, String> orderTempInfo = new HashMap<>();
    /** The game's own id of the player (setAccountId), the payer of each order. */
    public String payerId = "";
    public PayParams lastResult;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        for (AppPlugin plugin : plugins) {
            plugin.attachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        for (AppPlugin plugin : plugins) {
            plugin.onCreate(application);
        }
    }

    // The pay channels start with the game screen, the screen that buys
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        quotaManager.init(QUOTA_PREFS);
        PaymentUiManager payments = PaymentUiManager.getPayManager();
        payments.payments.clear();
        payments.addPayment(new PayChannelAdapter());
        payments.addPayment(new com.pay.channel.choice.PayChannel());
        for (PayChannel channel : payments.payments) {
            channel.init(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (PayChannel channel : PaymentUiManager.getPayManager().payments) {
            channel.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayChannel channel : PaymentUiManager.getPayManager().payments) {
            channel.onPause(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        for (PayChannel channel : PaymentUiManager.getPayManager().payments) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        lastIntent = intent;
        for (PayChannel channel : PaymentUiManager.getPayManager().payments) {
            channel.onNewIntent(intent);
        }
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    /** An order of the game: the billing point, its price (in cents), name, description, pay type and the game's data. */
    public void orderPay(String payCode, int price, String payName, String payDesc, int payType, String userData,
                         String customId, String extra) {
        String orderId = TextUtils.isEmpty(customId) ? payCode + "_" + System.currentTimeMillis() : customId;
        PayParams params = new PayParams();
        params.setProductName(payCode);
        params.setStatus(price);
        params.setReturnUrl(TextUtils.isEmpty(payName) ? payCode : payName);
        params.setErrorMessage(orderId);
        params.setTradeNo(orderId);
        params.setPayType(payType);
        params.setPayerId(payerId);
        params.putExtra("payDesc", payDesc);
        params.putExtra("userData", userData);
        params.putExtra("extra", extra);
        orderPay(params);
    }

    /** An order from the pay choice dialog, as a map of its fields. */
    public void orderPay(HashMap<String, Object> order) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> e : order.entrySet()) {
            fields.put(e.getKey(), String.valueOf(e.getValue()));
        }
        orderPay(new PayParams(fields));
    }

    /**
     * Pays an order with the channel of its pay type (the default channel when it has none). The minor caps are
     * checked first; a refused or unpayable order finishes at once with its error code.
     */
    public void orderPay(PayParams params) {
        PaymentUiManager payments = PaymentUiManager.getPayManager();
        PayChannel channel = params.getPayType() == 0 ? payments.getDefaultPayment() : payments.findPaymentByType(params.getPayType());
        if (channel == null) {
            AppLog2.logInfo(TAG, "no pay channel for type " + params.getPayType());
            params.setErrorCode(-2);
            onPayFinish(params);
            return;
        }
        if (quotaManager.checkLimit(params.getStatus())) {
            AppLog2.logInfo(TAG, "refused by the minor pay cap: " + params.getStatus());
            params.setErrorCode(-3);
            onPayFinish(params);
            return;
        }
        params.applyPayInfo(channel);
        orderTempInfo = PayParams.toMap(params);
        channel.pay(activity, params);
    }

    /**
     * An order finished: the amount counts toward the caps when paid, and the game screen gets the result (paid status,
     * price, trans no, order id).
     */
    public void onPayFinish(PayParams params) {
        AppLog2.logInfo(TAG, "order " + params.getTradeNo() + " finished, code " + params.getErrorCode());
        lastResult = params;
        quotaManager.recordUsage(params);
        // the paid status is the one the game screen's PayResultCallUnity compares with; other results give their code
        String status = params.getErrorCode() == 0 ? StringDecoder.decodeString(new byte[]{}, 149) : String.valueOf(params.getErrorCode());
        StringPair order = SyncManager.getInstance().findPair(params.getErrorMessage());
        String transNo = order == null ? "" : order.getSecond();
        EventBus.getDefault().post(new EventRecord2(11, status, String.valueOf(params.getStatus()), transNo, params.getTradeNo()));
    }
}
