/*
 * Manages the connection for one login session. start sets state 2 and connects. connect picks
 * PluginServiceClient or FallbackStrategy from a package's version code and the session type, and
 * the chosen client reports back through onConnectResult. Each state change goes through
 * updateState, which forwards it to UnionSdkManager, may show a toast and sends a report. A failed
 * connection drops the strategy and falls back to ApkLoginSession.login, so ApkLoginSession.init
 * must have run earlier.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.ApkLoginSession;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.components.SdkBootstrap;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class LoginSession implements BasePluginClient.ClientListener {
    private Context context;
    /**
     * Starts at 1 and is 2 while connecting; 3 and 4 trigger a toast off vivo devices, and 5 marks
     * connect(false).
     */
    private int state = 1;
    private String appKey;
    private BasePluginClient strategy;
    private int type;
    private boolean useDynamic = false;

    public LoginSession(Context context, String appKey, int type) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public BasePluginClient getStrategy() {
        return strategy;
    }

    public void start() {
        // State stays 2 until a result arrives, so a connection that never answers blocks every
        // later start.
        if (state == 2) {
            LOG.w(StringDecryptor.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 118));
            return;
        }
        state = 2;
        connect(true);
    }

    private void updateState(int newState) {
        state = newState;
        UnionSdkManager.getInstance().handleLoginResult(state);
        if ((newState == 3 || newState == 4) && !Helpers.isVivoMobile()) {
            // Toast.makeText needs a thread with a Looper, so updateState must run on one.
            Toast.makeText(context, ResourceText.getText(StringDecryptor.decode(new byte[]{}, 184)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> reportThirdParams = new HashMap<String, String>();
        reportThirdParams.put(StringDecryptor.decode(new byte[]{}, 174), StringDecryptor.decode(new byte[]{}, 70));
        reportThirdParams.put(StringDecryptor.decode(new byte[]{}, 144), state+"");
        PayReporter.reportParams(reportThirdParams,context,type,context.getPackageName(),null);
    }

    public void connect(boolean reconnect) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 213), StringDecryptor.decode(new byte[]{}, 212) + reconnect);
        // Sets state 5 without releasing the current strategy.
        if (!reconnect) {
            updateState(5);
            return;
        }
        if (strategy != null) {
            // Releases the previous client before building a new one, so two never run together.
            strategy.release();
        }
        // 根据应用版本选择连接方式
        int appVersionCode = Helpers.getAppVersionCode(context, StringDecryptor.decode(new byte[]{}, 168));
        // Examples: a negative code gives the fallback; type 0 at 9 and type 2 at 600 go dynamic,
        // and type 2 at 599 does not; any other type with a non-negative code goes dynamic.
        if (appVersionCode < 0) {
            useDynamic = false;
        } else if (type == 0 && appVersionCode < 9) {
            useDynamic = false;
        } else if (type == 2 && appVersionCode < 600) {
            useDynamic = false;
        } else {
            useDynamic = true;
        }
        // One host package is forced to the fallback below 600 whatever its type.
        if (context.getPackageName().equals(StringDecryptor.decode(new byte[]{}, 187)) && appVersionCode < 600) {
            useDynamic = false;
        }
        if (useDynamic) {
            strategy = new PluginServiceClient(context, appKey, type, appVersionCode, this);
            SdkBootstrap.init(context);
        } else {
            strategy = new FallbackStrategy(context, appKey, type, this);
            SdkBootstrap.init(context);
        }
        strategy.start();
    }

    @Override
    public void onConnectResult(int newState) {
        // Nonzero is a failure: getStrategy then returns null, and login runs before updateState
        // so UnionSdkManager sees the flag already set.
        if (newState != 0) {
            strategy = null;
            ApkLoginSession.getInstance().login();
        }
        updateState(newState);
    }
}
