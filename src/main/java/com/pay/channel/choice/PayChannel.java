/*
 * Lets the user choose between two other registered payment channels, found by type 11 and type
 * 10, or routes straight to whichever one is ready. pay() builds a dialog first, then showBasePay
 * and showBackupPay each wire one dialog button to their channel and report whether it is usable;
 * the pair of results decides between showing the dialog, sending a JSON pay request for the
 * single usable type, or failing with error -2. Dialog buttons and the channels' finish callbacks
 * all share the same dialog, which is dismissed on completion. Close and confirm clicks end the
 * payment with error code 2. Along the way, analytics events are built from the order info held by
 * PayManager whenever that info is present.
 */
package com.pay.channel.choice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.talmetec.events.EventReporter;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;
import ads.config.PreferenceStore;
import app.sdk.manager.SdkManager;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaymentUiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChannel extends com.sdk.pay.base.PayChannel {
    public static final String FEE_INFO_FILE =  null;
    /**
     * Returned unchanged by getPayAttribute.
     */
    public static final int PAY_ATTRIBUTE = 2;
    /**
     * This channel's own type; it differs from the two channel types, 11 and 10, that pay()
     * delegates to.
     */
    public static final int PAY_TYPE = 13;

    @Override
    public boolean init(Context context) {
        // A second call after a successful init returns true without notifying the manager again.
        if (isInited()) {
            return true;
        }
        // On failure, init stops here, so neither notifyPaymentInited nor onInitFinish runs and
        // the channel stays uninitialised.
        if (!initFeeInfo(context)) {
            return false;
        }
        // The manager is told first, then the base class is told via onInitFinish; both happen
        // only once fee info has loaded.
        PaymentUiManager.getPayManager().notifyPaymentInited(this);
        onInitFinish();
        return true;
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecryptor.decrypt(new byte[]{}, 2);
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() { return PAY_TYPE; }

    @Override
    public void pay(Activity context, final PayParams payParams) {
        // Calling pay before a successful init reports error -2 through onPayFinish and shows no
        // dialog.
        if (!isInited()) {
            payParams.setErrorCode(-2);
            onPayFinish(payParams);
            return;
        }

        // The dialog must exist before the two show calls, because each attaches a button listener
        // and a dismiss callback to it.
        final MessageDialog dialog = createPayDialog(payParams);

        // Both calls always run, so each usable channel gets its dismiss listener and dialog
        // button even when the other channel is missing.
        boolean pay1 = showBasePay(dialog, payParams);
        boolean pay2 = showBackupPay(dialog, payParams);
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 250) + pay1 + StringDecryptor.decrypt(new byte[]{}, 79) + pay2);
        //两种支付方式都可用时显示选择弹窗，否则直接使用可用的那一种
        if (pay1 && pay2) {
            dialog.show();

            {
                // Analytics are sent only when PayManager holds non-empty order info; otherwise
                // the dialog is still shown but no event is sent.
                HashMap<String, String> mapParams = PayManager.getInstance().getOrderTempInfo();
                // The event carries oaid, distinct id and five order fields, each copied by key
                // from the order info, so a field missing from the order info is stored as null.
                if (mapParams != null && !mapParams.isEmpty() ) {
                    final HashMap<String, Object> mapExternParams = new HashMap<String, Object>();
                    String oaid = Utils.getOaid();
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 155), oaid);
                    String distinct_id = Utils.getDistinctId();
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 132), distinct_id);
                    Object _a = mapParams.get(StringDecoder.decode(new byte[]{}, 225));
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 66), _a);
                    Object _b = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 31));
                    mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 100), _b);
                    Object _c = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 136));
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 117), _c);
                    Object _d = mapParams.get(StringDecoder.decode(new byte[]{}, 46));
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 53), _d);
                    Object _e = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 190));
                    mapExternParams.put(StringDecoder.decode(new byte[]{}, 174), _e);
                    String extra_params = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 218));
                    // Extra params arrive as one string and are parsed into a map; putAll lets
                    // parsed keys overwrite any same-named field set above.
                    if (extra_params != null && extra_params.length() > 0) {
                        try {
                            HashMap<String, String> mapExtra = PreferenceStore.parseStringMap(extra_params);
                            mapExternParams.putAll(mapExtra);
                        }catch (Exception ex) {
                            String otherInfo = StringDecryptor.decrypt(new byte[]{}, 84) + ex.toString();
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 143), otherInfo);
                        }
                    }
                    AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(),
                            StringDecryptor.decrypt(new byte[]{}, 124), mapExternParams);
                }
            }
        }
        else if (pay1 || pay2) {
            // Picks the single usable type: with only type 10 ready, pay1 is false and 10 is sent;
            // with only type 11 ready, 11 is sent. The dialog is never shown in this branch.
            String unityWxPayJson = buildPayJson(payParams, pay1 ? 11 : 10);
            // The JSON goes out through EventReporter instead of the dialog; nothing here calls
            // onPayFinish in this case.
            EventReporter.sendPayInfo(unityWxPayJson);
        }
        else {
            // Neither channel is found and initialised, so the payment fails with error -2 at
            // once.
            payParams.setErrorCode(-2);
            onPayFinish(payParams);
        }
    }

    /**
     * Serialises six PayParams fields plus the chosen channel type into one JSON object, for
     * example payType 11 when only type 11 is ready.
     */
    public final String buildPayJson(PayParams payParams, int payType) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringDecryptor.decrypt(new byte[]{}, 162), payParams.getPayerId());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 187), payParams.getStatus());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 147), payParams.getReturnUrl());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 16), payType);
            jsonObj.put(StringDecryptor.decrypt(new byte[]{}, 190), payParams.getNotifyUrl());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 168), payParams.getProductName());
            jsonObj.put(StringDecoder.decode(new byte[]{}, 247), payParams.getPrepayId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Returns true only when the type 11 channel is registered and initialised; in that case it
     * also binds the dialog's positive button to that channel.
     */
    public final boolean showBasePay(final MessageDialog dialog, PayParams payParams) {
        boolean result = false;

        final com.sdk.pay.base.PayChannel payChannel = PaymentUiManager.getPayManager().findPaymentByType(11);
        if (payChannel != null && payChannel.isInited()) {
            // When the type 11 channel reports it has finished, the shared dialog is dismissed;
            // the null check guards the captured reference.
            payChannel.setOnBasePayFinish(new OnBasePayFinishListener() {

                @Override
                public void onBasePayFinish(PayParams payParams) {
                    Dialog _dialog = dialog;
                    if ( _dialog != null ) {
                        _dialog.dismiss();
                    }
                }
            });

            // The params are rebuilt into a new PayParams from the caller's map, so the api
            // version and type set below go on that instance and not on payParams.
            HashMap<String, String> map = PayParams.toMap(payParams);
            final PayParams tempParam = new PayParams(map);
            tempParam.setApiVersion(2);
            tempParam.setPayType(11);

            // Pressing the positive button reports the order for type 11 using the prepared copy.
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportPayment(tempParam, 11);
                }
            });

            result = true;
        }

        return result;
    }

    /**
     * Same as showBasePay but for the type 10 channel, which is wired to the dialog's negative
     * button instead.
     */
    public final boolean showBackupPay(final MessageDialog dialog, PayParams payParams) {
        boolean result = false;

        final com.sdk.pay.base.PayChannel payChannel = PaymentUiManager.getPayManager().findPaymentByType(10);
        if (payChannel != null && payChannel.isInited()) {
            // Dismisses the shared dialog once the type 10 channel reports it has finished.
            payChannel.setOnBasePayFinish(new OnBasePayFinishListener() {

                @Override
                public void onBasePayFinish(PayParams payParams) {
                    Dialog _dialog = dialog;
                    if ( _dialog != null ) {
                        _dialog.dismiss();
                    }
                }
            });

            // Works on a new PayParams built from the caller's map, with api version 2 and type 10
            // set on that instance.
            HashMap<String, String> map = PayParams.toMap(payParams);
            final PayParams tempParam = new PayParams(map);
            tempParam.setApiVersion(2);
            tempParam.setPayType(10);

            // Pressing the negative button reports the order for type 10.
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportPayment(tempParam, 10);
                }
            });

            result = true;
        }

        return result;
    }

    /**
     * Builds the chooser dialog from the params' status and return URL and wires its close or
     * confirm images; returns null when the dialog has no window.
     */
    public final MessageDialog createPayDialog(final PayParams payParams) {
        final MessageDialog dialog = new MessageDialog(SdkManager.sharedInstance().getContext(), payParams.getStatus(), payParams.getReturnUrl());
        // Not cancelable, so the back key or an outside touch cannot close it; the dialog only
        // closes through the listeners below or the channel finish callbacks.
        dialog.setCancelable(false);

        dialog.setTitle(StringDecryptor.decrypt(new byte[]{}, 51));
        // Without a window the views below cannot be looked up, so the method returns null.
        if (dialog.getWindow() == null) {
            return null;
        }

        // The close image is found by resource name in the app's package; if no such view is
        // found, the else branch wires the two corner images instead.
        ImageView closeImg = dialog.getWindow().findViewById(SdkManager.sharedInstance().getContext().getResources().getIdentifier(
                StringDecryptor.decrypt(new byte[]{}, 194), StringDecryptor.decrypt(new byte[]{}, 81), Utils.getPackageName()));
        if (closeImg != null) {
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        // Sends a close event built like the one in pay(), but with six order
                        // fields, when order info exists.
                        HashMap<String, String> mapParams = PayManager.getInstance().getOrderTempInfo();
                        if (mapParams != null && !mapParams.isEmpty() ) {
                            final HashMap<String, Object> mapExternParams = new HashMap<String, Object>();
                            String oaid = Utils.getOaid();
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 226), oaid);
                            String distinct_id = Utils.getDistinctId();
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 115), distinct_id);
                            Object _a = mapParams.get(StringDecoder.decode(new byte[]{}, 114));
                            mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 98), _a);
                            Object _b = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 186));
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 216), _b);
                            Object _c = mapParams.get(StringDecoder.decode(new byte[]{}, 63));
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 57), _c);
                            Object _d = mapParams.get(StringDecoder.decode(new byte[]{}, 214));
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 66), _d);
                            Object _e = mapParams.get(StringDecoder.decode(new byte[]{}, 42));
                            mapExternParams.put(StringDecoder.decode(new byte[]{}, 1), _e);
                            Object _f = mapParams.get(StringDecoder.decode(new byte[]{}, 22));
                            mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 147), _f);
                            String extra_params = mapParams.get(StringDecoder.decode(new byte[]{}, 21));
                            if (extra_params != null && extra_params.length() > 0) {
                                try {
                                    HashMap<String, String> mapExtra = PreferenceStore.parseStringMap(extra_params);
                                    mapExternParams.putAll(mapExtra);
                                }catch (Exception ex) {
                                    String otherInfo = StringDecoder.decode(new byte[]{}, 11) + ex.toString();
                                    AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 215), otherInfo);
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(),
                                    StringDecoder.decode(new byte[]{}, 102), mapExternParams);
                        }
                    }
                    // Closing ends the payment with error code 2 before the dialog is dismissed.
                    payParams.setErrorCode(2);
                    onPayFinish(payParams);
                    dialog.dismiss();
                }
            });
        } else {
            // Layouts without a close image offer two corner images, and both lead to
            // onPayConfirm.
            ImageView topLeftImg = dialog.getWindow().findViewById(SdkManager.sharedInstance().getContext().getResources().getIdentifier(
                    StringDecryptor.decrypt(new byte[]{}, 150), StringDecryptor.decrypt(new byte[]{}, 201), Utils.getPackageName()));
            ImageView bottomRightImg = dialog.getWindow().findViewById(SdkManager.sharedInstance().getContext().getResources().getIdentifier(
                    StringDecryptor.decrypt(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 23), Utils.getPackageName()));
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 31), StringDecryptor.decrypt(new byte[]{}, 44));
            // Each image is wired only if found, so a layout may offer one, both or neither.
            if (topLeftImg != null) {
                topLeftImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPayConfirm(payParams, dialog);
                    }
                });
            }
            if (bottomRightImg != null) {
                bottomRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPayConfirm(payParams, dialog);
                    }
                });
            }
        }

        // The dialog's progress value is set from the payment amount whichever branch ran above.
        dialog.setProgress(payParams.getAmount());

        return dialog;
    }

    /**
     * Ends the payment from a corner image click: logs, sends an event when order info exists,
     * then finishes with error code 2 and dismisses the dialog.
     */
    public final void onPayConfirm(PayParams payParams, MessageDialog dialog) {
        AppLog2.logDebug(StringDecryptor.decrypt(new byte[]{}, 97), StringDecryptor.decrypt(new byte[]{}, 28));

        {
            HashMap<String, String> mapParams = PayManager.getInstance().getOrderTempInfo();
            // Event fields come from the order info as in the close handler, with oaid and
            // distinct id added and parsed extras merged last.
            if (mapParams != null && !mapParams.isEmpty() ) {
                final HashMap<String, Object> mapExternParams = new HashMap<String, Object>();
                String oaid = Utils.getOaid();
                mapExternParams.put(StringDecoder.decode(new byte[]{}, 77), oaid);
                String distinct_id = Utils.getDistinctId();
                mapExternParams.put(StringDecoder.decode(new byte[]{}, 195), distinct_id);
                Object _a = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 209));
                mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 97), _a);
                Object _b = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 243));
                mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 132), _b);
                Object _c = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 111));
                mapExternParams.put(StringDecoder.decode(new byte[]{}, 130), _c);
                Object _d = mapParams.get(StringDecoder.decode(new byte[]{}, 63));
                mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 6), _d);
                Object _e = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 52));
                mapExternParams.put(StringDecoder.decode(new byte[]{}, 203), _e);
                Object _f = mapParams.get(StringDecoder.decode(new byte[]{}, 57));
                mapExternParams.put(StringDecoder.decode(new byte[]{}, 153), _f);
                String extra_params = mapParams.get(StringDecoder.decode(new byte[]{}, 198));
                // Malformed extras are logged and skipped; the event is still sent.
                if (extra_params != null && extra_params.length() > 0) {
                    try {
                        HashMap<String, String> mapExtra = PreferenceStore.parseStringMap(extra_params);
                        mapExternParams.putAll(mapExtra);
                    }catch (Exception ex) {
                        String otherInfo = StringDecoder.decode(new byte[]{}, 207) + ex.toString();
                        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 251), otherInfo);
                    }
                }
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 3), mapExternParams);
            }
        }

        // onPayFinish runs before dismiss, so finish handling sees the dialog still open.
        payParams.setErrorCode(2);
        onPayFinish(payParams);
        dialog.dismiss();
    }

    /**
     * Static entry used by the dialog buttons; it passes straight through to reportPaymentEvent.
     */
    public static void reportPayment(PayParams payParams, int payType) {
        reportPaymentEvent(payParams, payType);
    }

    /**
     * Builds the order map from six PayParams fields plus one fixed key/value pair, hands it to
     * PayManager.orderPay, then sends an analytics event when order info exists.
     */
    public static void reportPaymentEvent(PayParams payParams, int payType) {
        final HashMap<String, Object> mapExternParams = new HashMap<String, Object>();
        String Value = payParams.getPayerId();
        mapExternParams.put(StringDecoder.decode(new byte[]{}, 3), Value);
        Integer Value2 = payParams.getStatus();
        mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 31), Value2);
        String Value3 = payParams.getReturnUrl();
        mapExternParams.put(StringDecoder.decode(new byte[]{}, 211), Value3);
        Integer Value19 = payParams.getPayType();
        mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 121), Value19);
        String Value23 = payParams.getProductName();
        mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 25), Value23);
        String Value20 = payParams.getPrepayId();
        mapExternParams.put(StringDecoder.decode(new byte[]{}, 68), Value20);
        mapExternParams.put(StringDecryptor.decrypt(new byte[]{}, 83), StringDecryptor.decrypt(new byte[]{}, 67));
        HashMap<String, String> mapAdd = payParams.getExtras();
        // Extras are copied after the fixed fields, so an extra with the same key overwrites that
        // field in the order map.
        if (mapAdd != null && !mapAdd.isEmpty()) {
            for (String key : mapAdd.keySet()) {
                mapExternParams.put(key, mapAdd.get(key));
            }
        }
        // The order is placed before the analytics block reads getOrderTempInfo, so the event
        // reflects whatever order info is held after orderPay returns.
        PayManager.getInstance().orderPay(mapExternParams);

        {
            HashMap<String, String> mapParams = PayManager.getInstance().getOrderTempInfo();
            if (mapParams != null && !mapParams.isEmpty() ) {
                final HashMap<String, Object> mapExternParams2 = new HashMap<String, Object>();
                String oaid = Utils.getOaid();
                mapExternParams2.put(StringDecryptor.decrypt(new byte[]{}, 181), oaid);
                String distinct_id = Utils.getDistinctId();
                mapExternParams2.put(StringDecryptor.decrypt(new byte[]{}, 55), distinct_id);
                Object _a = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 207));
                mapExternParams2.put(StringDecoder.decode(new byte[]{}, 94), _a);
                Object _b = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 101));
                mapExternParams2.put(StringDecryptor.decrypt(new byte[]{}, 25), _b);
                Object _f = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 122));
                mapExternParams2.put(StringDecoder.decode(new byte[]{}, 202), _f);
                Object _c = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 90));
                mapExternParams2.put(StringDecoder.decode(new byte[]{}, 81), _c);
                Object _d = mapParams.get(StringDecoder.decode(new byte[]{}, 64));
                mapExternParams2.put(StringDecryptor.decrypt(new byte[]{}, 159), _d);
                // The chosen type is stored as text in the event, for example 10 becomes "10",
                // while the order map above keeps it as an Integer.
                String _payType = String.valueOf(payType);
                mapExternParams2.put(StringDecoder.decode(new byte[]{}, 14), _payType);
                String extra_params = mapParams.get(StringDecryptor.decrypt(new byte[]{}, 96));
                // Extras from the order info are parsed and merged last; a parse failure is logged
                // and the event is sent without them.
                if (extra_params != null && extra_params.length() > 0) {
                    try {
                        HashMap<String, String> mapExtra = PreferenceStore.parseStringMap(extra_params);
                        mapExternParams2.putAll(mapExtra);
                    } catch (Exception ex) {
                        String otherInfo = StringDecoder.decode(new byte[]{}, 130) + ex.toString();
                        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 181), otherInfo);
                    }
                }
                AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 209), mapExternParams2);
            }
        }
    }

}
