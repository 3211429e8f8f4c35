/*
 * Reacts to broadcast network changes by calling reset and then start on ConnectionManager. This
 * happens only the first time the context held by AdManager reports a network type other than 0.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NetworkReceiver extends BroadcastReceiver {

  /**
   * Kept per receiver instance and never cleared, so later broadcasts to this instance only log.
   * While the type stays 0 it remains false, and each broadcast is checked again.
   */
  private boolean handled = false;
  @Override
  public void onReceive(Context context, Intent intent) {

    LogUtil.i(StringDecryptor.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 8));
    // Only the first change that brings a connection is acted on
    if (handled) {
      LogUtil.e(StringDecoder.decode(new byte[]{}, 78), StringDecryptor.decode(new byte[]{}, 106));
      return;
    }

    if(NetworkUtil.getNetworkType(AdManager.getInstance().getContext()) != 0) {
      LogUtil.i(StringDecoder.decode(new byte[]{}, 81), StringDecryptor.decode(new byte[]{}, 52));
      handled = true;

      ConnectionManager.getInstance().reset();
      ConnectionManager.getInstance().start();
    }

  }
}
