// Stand-in for the vendor account/pay SDK's status answer: 0 ok, -500 open the vendor app, other values failed.
package com.vivo.sdkplugin.command;

public interface ResultCallback {
    void onResult(int status);
}
