/*
 * Hooks the channel into AppPlugin with a fixed pay type and startup that runs only in the main
 * process. There, onCreate reads the ad info from SdkManager and, unless a configured value equals
 * one specific string, queues a background wait for the first activity. It then applies the
 * privacy agreement, registers the miss-order handler and calls onInitFinish. Other processes only
 * log.
 */
package com.talletra.adapter.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.plugin.app.base.AppPlugin;

import sdk.union.account.UnionSdkHelper;
import app.dialog.hook.InstrumentationHooks;
import ads.config.AppLog2;
import ads.config.ProcessUtils;
import app.download.executor.ThreadPoolManager;
import app.sdk.manager.SdkManager;
import app.config.XmlMap;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ChannelAdapter extends AppPlugin {
   @Override
   public void attachBaseContext(Application application, Context context) {
      AppLog2.logDebugTraced(StringDecoder.decryptString(new byte[]{}, 240),
            StringDecoder.decryptString(new byte[]{}, 136));
   }

   @Override
   public int getPayType() {
      // Fixed code returned to AppPlugin for this channel.
      return 107;
   }

   @Override
   public void onCreate(Application application) {
      AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 37),
            StringDecoder.decryptString(new byte[]{}, 140));
      // Secondary processes skip all of the setup below.
      if (ProcessUtils.isMainProcess(application.getApplicationContext())) {
         XmlMap adInfo = SdkManager.sharedInstance().getAdInfo();
         AppLog2.logDebugTraced(StringDecoder.decryptString(new byte[]{}, 179),
               StringDecryptor.decryptString(new byte[]{}, 236) + adInfo);
         // With null ad info there is no check, and startup proceeds.
         if (adInfo != null) {
            String str = adInfo.getValue(StringDecoder.decryptString(new byte[]{},
               69), StringDecryptor.decryptString(new byte[]{}, 105));
            AppLog2.logDebugTraced(StringDecoder.decryptString(new byte[]{}, 43),
                  StringDecoder.decryptString(new byte[]{}, 227) + str);
            // The early return skips the hook wait, the privacy and handler steps, and
            // onInitFinish.
            if (StringDecryptor.decryptString(new byte[]{}, 58).equals(str)) {
               return;
            }
         }

         // This only posts a task and returns, so the privacy and handler calls below run before
         // the hooks are installed.
         waitForActivityThenInit();
         UnionSdkHelper.getInstance().applyPrivacyAgreement(application);
         UnionSdkHelper.getInstance().registerMissOrderHandler(application);
         onInitFinish();
      } else {
         AppLog2.logDebugTraced(
               StringDecryptor.decryptString(new byte[]{},
                     253),
               StringDecryptor.decryptString(new byte[]{}, 170));
      }
   }

   public final void waitForActivityThenInit() {
      ThreadPoolManager.getInstance().post(new Runnable() {
         @Override
         public void run() {
            // Polls every 10 ms with no timeout, occupying a pool thread until SdkManager reports
            // an activity. Interrupts are swallowed and polling continues.
            while (true) {
               Activity activity = SdkManager.sharedInstance().getActivity();
               if (activity != null) {
                  // Hooks are installed once, with the first non-null activity, and then the task
                  // ends.
                  InstrumentationHooks.installDelayed(activity);
                  return;
               }

               try {
                  Thread.sleep(10L);
               } catch (InterruptedException ignored) {
               }
            }
         }
      });
   }
}
