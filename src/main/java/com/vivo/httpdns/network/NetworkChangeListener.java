/*
 * Watches connectivity changes, refreshes the cached NetworkState and then notifies a
 * NetworkChangeCallback. From API 23 it registers a ConnectivityManager network callback; on older
 * versions it uses a broadcast receiver. Each path refreshes the state once at registration and
 * again before every notification, so the callback always reads fresh state. Each path registers
 * at most once per instance: a later call returns false.
 */
package com.vivo.httpdns.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.log.HttpDnsLogger;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NetworkChangeListener {
    private static final String TAG = null;
    private ConnectivityManager.NetworkCallback networkCallback;

    private BroadcastReceiver broadcastReceiver;
    public Context context;

    public NetworkChangeListener(Context c) {
        context = c;
    }

    /**
     * Returns true only when a new registration succeeded; it returns false if one already exists
     * or registration threw.
     */
    public boolean registerListener(final NetworkChangeCallback callback) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            return registerConnectivityCallback(callback);
        } else {
            return registerBroadcastListener(callback);
        }
    }

    private boolean registerConnectivityCallback(final NetworkChangeCallback callback){
        // The field is assigned before the risky calls, so if registration throws it stays
        // non-null and every later call returns false without retrying.
        if (null == this.networkCallback) {
            try {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        //refresh network state
                        NetworkState.refreshNetworkType(context);
                        // The state is refreshed before notifying, so the callback can read the
                        // new network type right away.
                        callback.onNetworkChanged();
                    }

                    @Override
                    public void onLost(Network network) {
                        //refresh network state
                        NetworkState.refreshNetworkType(context);
                        callback.onNetworkChanged();
                    }
                };
                //refresh network state first
                NetworkState.refreshNetworkType(context);
                //register listener
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{},191));
                // From API 24 only default-network changes are reported; below that a default
                // NetworkRequest is used, so availability or loss of any matching network triggers
                // onAvailable or onLost.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cm.registerDefaultNetworkCallback(networkCallback);
                } else {
                    cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
                }
                return true;

            } catch (Throwable e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.errorWithThrowable(StringDecryptor.decryptString(new byte[]{},187),
                            StringDecryptor.decryptString(new byte[]{},143), e);
                }
                // On failure the cached type is forced to the fallback value from
                // setOtherNetworkType, because no change events will arrive to refresh it.
                NetworkState.setOtherNetworkType();
            }
        }
        return false;
    }

    private boolean registerBroadcastListener(final NetworkChangeCallback callback){
        // Same one-shot guard as the callback path; a throw after assignment also blocks later
        // attempts.
        if (null == broadcastReceiver) {
            try {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        //refresh network state
                        NetworkState.refreshNetworkType(context);
                        callback.onNetworkChanged();
                    }
                };
                //refresh network state first
                NetworkState.refreshNetworkType(context);
                //register listener
                context.registerReceiver(broadcastReceiver, new IntentFilter(
                        StringDecryptor.decryptString(new byte[]{},99)));
                return true;

            } catch (Throwable e) {
                // Unlike the callback path, a failure here leaves NetworkState untouched.
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.errorWithThrowable(StringDecryptor.decryptString(new byte[]{},99),
                            StringDecoder.decodeString(new byte[]{},245), e);
                }
            }
        }
        return false;
    }
}
