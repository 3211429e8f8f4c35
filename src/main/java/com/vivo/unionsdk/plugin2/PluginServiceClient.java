/*
 * Connects the host app to a remote service over AIDL and passes the service's account, payment
 * and command callbacks back into the SDK manager on the main thread. start() may launch an
 * activity and then binds after 100 ms. A failed bind goes through connectWithRetry, which
 * launches the activity once per cycle, retries up to three attempts and then reports code 3 to
 * the listener. On connection the client registers either the per-feature callback stubs or the
 * IClient command stub, chosen by whether versionCode is below 600. After a disconnect, the next
 * connection sends a reconnect command, restores login state from PluginRegistry and sends any
 * command saved by sendCommand.
 */
package com.vivo.unionsdk.plugin2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.params.PluginRegistry;
import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PluginServiceClient extends BasePluginClient {
    /**
     * Set once launchActivity has started the activity, so connectWithRetry does not launch it
     * again within the same retry cycle; cleared when that cycle succeeds or gives up.
     */
    private boolean activityLaunched = false;
    /**
     * Set only by the constructor; it picks the registration path in onServiceConnected and
     * answers the isVersionBelow checks.
     */
    private int versionCode = 0;
    /**
     * Set by onServiceDisconnected and cleared at the end of a successful onServiceConnected, so
     * the reconnect and restore work runs only on the first connection after a drop.
     */
    private boolean pendingReconnect = false;
    /**
     * Holds only the latest command given to sendCommand; a second call before reconnecting
     * overwrites the first. It is sent and cleared only on the reconnect path of
     * onServiceConnected.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Counts bind attempts in the current connectWithRetry cycle; reset to 0 when a bind succeeds
     * or after the third failure.
     */
    private int retryCount;
    /**
     * Binder stub methods run on binder threads, so every callback below posts its work through
     * this main-looper handler before touching the SDK manager or registry.
     */
    private Handler mainHandler;
    /**
     * Null until the service connects and set back to null on disconnect.
     */
    private ExecuteServiceAIDL aidlService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
            aidlService = ExecuteServiceAIDL.Stub.asInterface(paramIBinder);
            try {
                // The older path registers the account, pay/recharge and single-pay stubs with the
                // current screen orientation. The newer path registers the IClient command stub
                // and passes a new Binder object with the package name.
                if (versionCode < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payRechargeCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientCallback, context.getPackageName(), pluginId, clientType, 4771);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 147), StringDecoder.decryptString(new byte[]{}, 234) + activityLaunched +
                        StringDecryptor.decryptString(new byte[]{}, 29) + retryCount);
                connectWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder.decryptString(new byte[]{}, 128), StringDecoder.decryptString(new byte[]{}, 123) + pendingReconnect);
            // A first connection only reports 0 to the listener; a connection after a disconnect
            // skips the listener and runs the restore sequence instead.
            if (!pendingReconnect) {
                clientListener.onConnectResult(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), new ClientReconnectRemoteCommand());
                // Looks up the plugin parameters stored for the host package, such as those
                // registered by loginResult; if none exist, no restore command is sent.
                RequestParams plugin = PluginRegistry.getInstance().getPluginForPackage(context.getPackageName());
                if (plugin != null) {
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 217), StringDecryptor.decryptString(new byte[]{}, 236) + plugin.getDisplayName());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(plugin);
                    // For a complete plugin, the parent's parameters are attached when the parent
                    // package is found in the registry; otherwise the restore command goes out
                    // without them.
                    if (plugin.isComplete()) {
                        RequestParams requestParams = PluginRegistry.getInstance().getPlugin(plugin.getParentPackageName());
                        if (requestParams != null) {
                            LOG.d(StringDecoder.decryptString(new byte[]{}, 202), StringDecoder.decryptString(new byte[]{}, 129) +
                                    requestParams.getDisplayName());
                            restoreLoginStateCommand.addParentParam(requestParams);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
                }
                // Sent after the reconnect and restore commands, so the saved command reaches the
                // server once login state has been requested back.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            pendingReconnect = false;
        }

        // Clearing aidlService and setting pendingReconnect makes the next onServiceConnected run
        // the restore path; the SDK manager is also asked to check orders still pending.
        public void onServiceDisconnected(ComponentName paramComponentName) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 184), StringDecoder.decryptString(new byte[]{}, 142) + paramComponentName);
            aidlService = null;
            pendingReconnect = true;
            UnionSdkManager.getInstance().checkPendingOrders();
        }
    };

    /**
     * Registered only on the below-600 path. Each method logs and then hands its work to the main
     * thread.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        public void loginCancel() {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 54), StringDecryptor.decryptString(new byte[]{}, 146));
            mainHandler.post(new Runnable() {
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancelled(StringDecoder.decryptString(new byte[]{}, 74));
                }
            });
        }

        // The arguments map to params in order: id becomes the open id, openId becomes the token
        // and nick the nickname. They are registered under the host package name, the same key
        // onServiceConnected passes to getPluginForPackage.
        public void loginResult(final String id, final String openId, final String nick) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 90), StringDecoder.decryptString(new byte[]{}, 121));
            final RequestParams params = new RequestParams();
            params.setOpenId(id);
            params.setToken(openId);
            params.setNickname(nick);

            mainHandler.post(new Runnable() {
                public void run() {
                    PluginRegistry.getInstance().registerPlugin(context.getPackageName(), params, null);
                    UnionSdkManager.getInstance().handleLoginSuccess(params);
                }
            });
        }

        // Reported through the same onLoginCancelled call as loginCancel, but with a different
        // string argument.
        public void updateCancel() {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 104), StringDecoder.decryptString(new byte[]{}, 163));
            mainHandler.post(new Runnable() {
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancelled(StringDecoder.decryptString(new byte[]{}, 235));
                }
            });
        }
    };

    /**
     * A success notifies the order result. A failure whose code equals one fixed string counts as
     * a cancellation, and any other failure is passed on with its code. The last two arguments are
     * ignored.
     */
    private IPayAndRechargeCallBack payRechargeCallBack = new IPayAndRechargeCallBack.Stub() {
        public void payResult(final String transNo, final boolean success, final String resultCode,
                              final String str3, final String str4) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 68), StringDecoder.decryptString(new byte[]{}, 166) + transNo +
                    StringDecryptor.decryptString(new byte[]{}, 97) + resultCode);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().notifyOrderResult(info, false);
                    } else {
                        if ((StringDecoder.decryptString(new byte[]{}, 165)).equals(resultCode)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(info, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderResultWithCode(info, resultCode, false);
                        }
                    }
                }
            });
        }

        // Follows the same three-way split as payResult, but has no transaction number, so every
        // notification carries null order info; str1, str3 and str4 are unused.
        public void rechargeResult(final String str1, final boolean success, final String resultCode,
                                   final String str3, final String str4) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 8), StringDecoder.decryptString(new byte[]{}, 120) + resultCode);
            mainHandler.post(new Runnable() {
                public void run() {
                    if (success) {
                        UnionSdkManager.getInstance().notifyOrderResult((OrderResultInfo) null, false);
                    } else {
                        if ((StringDecoder.decryptString(new byte[]{}, 157)).equals(resultCode)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderResultWithCode(null, resultCode, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Registered only on the below-600 path; it branches like payResult, with its own cancellation
     * code string.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        public void payResult(final String transNo, final boolean success, final String resultCode,
                              final String str3, final String str4) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 195), StringDecryptor.decryptString(new byte[]{}, 14) + transNo +
                    StringDecryptor.decryptString(new byte[]{}, 213) + resultCode);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().notifyOrderResult(info, false);
                    } else {
                        if ((StringDecryptor.decryptString(new byte[]{}, 53)).equals(resultCode)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(info, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderResultWithCode(info, resultCode, false);
                        }
                    }
                }
            });
        }
    };

    // 客户端Stub，实现IClient接口，用于接收Server发往接入方客户端的命令
    private IClient clientCallback = new IClient.Stub() {
        // Passes every server command straight to CommandClient, with the flag set to true.
        public void doCommandCallback(int paramInt, String paramString) {
            CommandClient.getInstance().onReceiveServerCommand(paramInt, paramString, true);
        }
    };

    /**
     * Builds an explicit intent with an action, package and component. Flag 1 is BIND_AUTO_CREATE,
     * which creates the service if it is not running. A true result only means the bind was
     * accepted; the interface arrives later in onServiceConnected.
     */
    private boolean bindService() {
        Intent localIntent = new Intent(
                StringDecryptor.decryptString(new byte[]{}, 139));
        localIntent.setPackage(StringDecoder.decryptString(new byte[]{}, 83));
        localIntent.setComponent(new ComponentName(
                StringDecryptor.decryptString(new byte[]{}, 110),
                StringDecryptor.decryptString(new byte[]{}, 210)));
        return this.context.bindService(localIntent, this.serviceConnection, 1);
    }

    private void launchActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decryptString(new byte[]{}, 199),
                    StringDecryptor.decryptString(new byte[]{}, 4)));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is
            // not an activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            // Reached only if startActivity did not throw. On an exception the flag stays false,
            // so the next retry tries to launch again.
            this.activityLaunched = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 48), StringDecryptor.decryptString(new byte[]{}, 111));
        }
    }

    /**
     * Traced from retryCount 0 with every bind failing: attempt one makes it 1 and recurses,
     * attempt two makes it 2 and recurses, and attempt three makes it 3, which fails the check
     * below 3. The flags then reset and 3 is reported, so one cycle makes at most three binds.
     */
    private void connectWithRetry() {
        if (!this.activityLaunched) {
            launchActivity();
        }
        this.retryCount++;
        if (bindService()) {
            this.activityLaunched = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            connectWithRetry();
        } else {
            this.activityLaunched = false;
            this.retryCount = 0;
            if (this.clientListener != null) {
                this.clientListener.onConnectResult(3);
            }
        }
    }

    /**
     * The handler is bound to the context's main looper, so callback work runs on the UI thread
     * whatever binder thread delivers it.
     */
    public PluginServiceClient(Context context, String str, int pluginid, int versionCode, ClientListener listener) {
        super(context, str, pluginid, listener);
        this.versionCode = versionCode;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    public boolean isVersionBelow600() {
        return this.versionCode < 600;
    }

    public boolean isVersionBelow620() {
        return this.versionCode < 620;
    }

    /**
     * On non-vivo devices the activity is launched before binding. Binding is delayed 100 ms on
     * the main handler, and only a failed bind with retryCount below 3 starts the retry cycle.
     */
    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        if (!Helpers.isVivoMobile()) {
            launchActivity();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bindSuccess = bindService();
                LOG.i(StringDecryptor.decryptString(new byte[]{}, 91), StringDecryptor.decryptString(new byte[]{}, 63) + versionCode +
                        StringDecoder.decryptString(new byte[]{}, 97) + bindSuccess);
                if (!bindSuccess && retryCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100);
    }

    /**
     * Does not send the command itself. It stores the command and runs a connect cycle; the
     * command is delivered by onServiceConnected only if that connection follows a disconnect.
     */
    public void sendCommand(BaseCommand baseCommand) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 166), StringDecoder.decryptString(new byte[]{}, 210) + baseCommand);
        pendingCommand = baseCommand;
        connectWithRetry();
    }

    /**
     * Stores the new client type and registers again with the same constant as onServiceConnected.
     * Any exception from the call is logged and swallowed, so the caller gets no failure signal.
     */
    public void registerClient(int paramInt) {
        try {
            this.clientType = paramInt;
            this.aidlService.registerClient(this.clientCallback, this.context.getPackageName(),
                    this.pluginId, this.clientType, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 144),
                    StringDecryptor.decryptString(new byte[]{}, 134) + e);
        }
    }
}
