// Stand-in for the vendor account/pay SDK's verification flow: the arguments check, the sign-in check and the server check in turn; when all pass the verification is ok.
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.flow.ArgsCheckStep;
import com.vivo.sdkplugin.flow.FlowArgs;
import com.vivo.sdkplugin.flow.FlowStep;
import com.vivo.sdkplugin.flow.LoginCheckStep;
import com.vivo.sdkplugin.flow.VerifyStep;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

public class FlowContext implements FlowArgs {
    private final FlowStep[] steps = {new ArgsCheckStep(), new LoginCheckStep(), new VerifyStep()};
    private int next;

    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String clientId;
    private final String token;
    private final String userId;
    private final String extra;

    private FlowContext(AuthenticCallback verifyCallback, Activity activity, String clientId, String token, String userId, String extra) {
        this.verifyCallback = verifyCallback;
        this.activity = activity;
        this.clientId = clientId;
        this.token = token;
        this.userId = userId;
        this.extra = extra;
    }

    public static FlowContext create(AuthenticCallback callback, Activity activity, String clientId, String token, String userId, String extra) {
        return new FlowContext(callback, activity, clientId, token, userId, extra);
    }

    public void execute() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].run(this);
        } else {
            AuthManager.getInstance().notifySuccess();
        }
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }
}
