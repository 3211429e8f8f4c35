/*
 * A page that reads a type parameter and shows either an agreement dialog or a payment
 * confirmation dialog, then reports the outcome to AuthManager. show picks and shows the dialog
 * and wires its cancel listener to cancelPrompt, so any cancel of the dialog ends the page. An
 * unknown type ends the page at once with failure 107. In the confirmation flow, confirming
 * dismisses the dialog, requests pay info and runs payV2; the dialog is then cancelled, which
 * closes the page through the same listener. Each button and back press also sends a report event
 * through PayReporter.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.command.PayInfoCallback;
import com.vivo.sdkplugin.bean.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PaymentPrompt extends BasePage {
    /**
     * Stays null until show matches a known type; an unknown type leaves it null, and the null
     * check in show relies on that.
     */
    private BaseDialog currentDialog;

    public PaymentPrompt(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    public static void reportEvent(Context context, String str, String str2) {
        // Wraps the single value in a one-element array for PayReporter.
        PayReporter.reportParams(context, str, new String[]{str2});
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LOG.d(StringDecryptor.decode(new byte[]{}, 14),
                StringDecryptor.decode(new byte[]{}, 83));
        // Clears the repeated-tap guard so that a later tap on the agreement dialog's right button
        // is handled again.
        if (currentDialog != null) {
            currentDialog.resetClicked();
        }
        // When one parameter holds a particular value, dismissing the page also ends the prompt
        // and reports failure 102.
        if (TextUtils.equals(params.get(StringDecryptor.decode(new byte[]{}, 145)),
                StringDecryptor.decode(new byte[]{}, 228))) {
            cancelPrompt();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void show() {
        super.show();
        String type = params.get(StringDecryptor.decode(new byte[]{}, 53));
        String str = StringDecoder.decode(new byte[]{}, 187) + type;
        LOG.d(StringDecoder.decode(new byte[]{}, 50), str);
        // String.valueOf turns a missing type into the text "null", so the hashCode call below
        // cannot throw.
        str = String.valueOf(type);
        char c;
        switch (str.hashCode()) {
            case 49:
                if (str.equals(StringDecryptor.decode(new byte[]{}, 55))) {
                    c = 0;
                    break;
                }
            case 50:
                if (str.equals(StringDecoder.decode(new byte[]{}, 144))) {
                    c = 1;
                    break;
                }
            default:
                c = '\uffff';
                break;
        }
        switch (c) {
            case 0:
                PayReporter.reportParams(activity, StringDecryptor.decode(new byte[]{}, 37), new String[0]);
                currentDialog = new AgreementDialog(activity);
                break;
            case 1:
                PayReporter.reportParams(activity, StringDecoder.decode(new byte[]{}, 163), new String[0]);
                currentDialog = new PayConfirmDialog(activity);
                break;
            default:
                // Unknown type: no dialog is created, the page ends right away, and failure 107 is
                // reported.
                cancelPrompt();
                AuthManager.getInstance().notifyFailed(107);
                break;
        }
        if (currentDialog != null) {
            // Any cancel of the dialog ends the page through cancelPrompt, whether it comes from a
            // button's cancel() or from the default back handling.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelPrompt();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean handleBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 187),
                StringDecoder.decode(new byte[]{}, 17));
        // Logs, then leaves the result to the BasePage handler.
        return  super.handleBackPressed();
    }

    @Override
    public int getPromptType() {
        return 1;
    }

    /**
     * Dialog showing an agreement text. Its right button opens a page in the browser, and its left
     * button or the back key declines with failure 101.
     */
    public static class AgreementDialog extends BaseDialog {

        public AgreementDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {
            setTitleText(StringDecryptor.decode(new byte[]{}, 15));
            setContentText(StringDecoder.decode(new byte[]{}, 205));
            setRightButtonText(StringDecoder.decode(new byte[]{}, 110)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeated taps until PaymentPrompt.dismiss calls resetClicked; this
                    // handler itself leaves the dialog open.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    PaymentPrompt.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 36),
                            StringDecryptor.decode(new byte[]{}, 70));
                    // The host context is the Activity that PaymentPrompt.show passes in, so this
                    // cast holds for dialogs created there.
                    Activity activity = (Activity) getHostContext();
                    Helpers.openByBrowser(activity, StringDecryptor.decode(new byte[]{}, 147));
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 220)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPrompt.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 167),
                            StringDecryptor.decode(new byte[]{}, 96));
                    AuthManager.getInstance().notifyFailed(101);
                    // cancel() fires the listener set in PaymentPrompt.show, which ends the
                    // prompt.
                    cancel();
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 174),
                    StringDecoder.decode(new byte[]{}, 146));
        }

        @Override
        public void onBackPressed() {
            // The base back handling cancels the dialog, which ends the prompt through the cancel
            // listener. The report and failure 101 follow.
            super.onBackPressed();
            PaymentPrompt.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 155),
                    StringDecryptor.decode(new byte[]{}, 9));
            AuthManager.getInstance().notifyFailed(101);
        }
    }

    /**
     * Dialog that asks the user to confirm a payment. Confirming starts the pay flow; declining or
     * pressing back reports failure 106.
     */
    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {
            setTitleText(StringDecoder.decode(new byte[]{}, 169));
            setContentText(StringDecryptor.decode(new byte[]{}, 12));
            setRightButtonText(StringDecryptor.decode(new byte[]{}, 145)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPrompt.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 87),
                            StringDecoder.decode(new byte[]{}, 80));
                    // Uses dismiss, not cancel, so the cancel listener does not end the page yet.
                    // It fires later, when one of the callbacks below calls cancel().
                    dismiss();

                    PayRequest bean = new PayRequest();
                    // The request carries the parameters held by AuthManager.
                    bean.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().bindMessageListener(bean,
                            new PayInfoCallback() {
                                @Override
                                public void onPayInfoReceived(VivoPayInfo vivoPayInfo) {
                                    // No pay info: report failure 105 and cancel the dialog, which
                                    // was already dismissed. The cancel still reaches the listener
                                    // and ends the prompt.
                                    if (vivoPayInfo == null) {
                                        AuthManager.getInstance().notifyFailed(105);
                                        cancel();
                                        return;
                                    }
                                    Activity activity = (Activity) PayConfirmDialog.this
                                            .getHostContext();
                                    LOG.d(StringDecoder.decode(new byte[]{}, 8),
                                            StringDecoder.decode(new byte[]{}, 89));
                                    SdkManager.getInstance().getProxyClient()
                                            .payV2(activity, vivoPayInfo, new VivoPayCallback(){
                                                @Override
                                                public void onVivoPayResult(int code,
                                                        OrderResultInfo orderResultInfo) {
                                                    // Code 0 counts as success. Any other code is passed
                                                    // on unchanged as the failure code, and then the
                                                    // dialog is cancelled to end the prompt.
                                                    if (code == 0) {
                                                        AuthManager.getInstance().notifySuccess();
                                                    } else {
                                                        AuthManager.getInstance().notifyFailed(code);
                                                    }
                                                    cancel();
                                                }
                                            });
                                }
                            }, getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 99)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPrompt.reportEvent(getContext(), StringDecryptor.decode(new byte[]{}, 209),
                            StringDecryptor.decode(new byte[]{}, 245));
                    // cancel() ends the prompt through the cancel listener, then failure 106 is
                    // reported.
                    cancel();
                    AuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 234),
                    StringDecryptor.decode(new byte[]{}, 162));
        }

        @Override
        public void onBackPressed() {
            // The base back handling cancels the dialog and so ends the prompt; the report and
            // failure 106 follow.
            super.onBackPressed();
            PaymentPrompt.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 179),
                    StringDecoder.decode(new byte[]{}, 23));
            AuthManager.getInstance().notifyFailed(106);
        }
    }
}
