/*
 * Reads the channel string embedded in the installed APK on a worker thread and hands it to a
 * ChannelInfoCallback. readChannelAsync queues a ChannelReadTask. Its doTask picks a reader by the
 * mode ChannelReaderUtil reports for the file. It then reports either the channel or an empty
 * string through onReadResult, on that worker thread.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.account.ReportController;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ChannelLoader {
   public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
      // The callback runs on the worker thread, not the caller's. ChannelInfoManager.onReadResult,
      // including its server calls, therefore runs there too.
      ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
   }

   public static class ChannelReadTask extends SafetyTask {
      private final Context context;
      private final String packageName;
      private final ChannelInfoCallback callback;

      public ChannelReadTask(Context ctx, String pkg, ChannelInfoCallback cb) {
         this.context = ctx;
         this.packageName = pkg;
         this.callback = cb;
      }

      public void doTask() {
         // Without a callback there is nowhere to send the result, so the APK is not read.
         if (this.callback == null) {
         } else {
            try {
               // sourceDir is the path of the installed APK. An unknown package throws
               // NameNotFoundException, which the catch below turns into an empty result.
               File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
               int channelMode = ChannelReaderUtil.getMode(file, this.packageName);
               ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, this.packageName);
               // The generic read is the fallback. Mode 1 or mode 2 replaces it with the V1 or V2
               // reader's result, and any other mode keeps it.
               if (channelMode == 1) {
                  channalInfo = V1ChannelReader.readChannel(file, this.packageName);
               } else if (channelMode == 2) {
                  channalInfo = V2ChannelReader.readChannl(file, this.packageName);
               }

               // The channel is passed on when the read is marked right. It is also passed on
               // whenever ReportController is disabled, even if the read was not right.
               if (channalInfo.isRight() || !ReportController.getInstance().isEnabled()) {
                  String ch = channalInfo.getChannel();
                  LOG.i(StringDecryptor.decryptString(new byte[]{}, 255), StringDecoder.decodeString(new byte[]{}, 252) + ch);
                  this.callback.onReadResult(ch);
               } else {
                  if (channalInfo.mException == null) {
                     LOG.i(StringDecoder.decodeString(new byte[]{}, 127), StringDecoder.decodeString(new byte[]{}, 64));
                  } else {
                     LOG.i(StringDecoder.decodeString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 236), channalInfo.mException);
                  }

                  // An unusable read still answers the callback with "". ChannelInfoManager then
                  // marks the channel loaded and answers its waiters.
                  this.callback.onReadResult("");
               }
            } catch (Exception e) {
               LOG.e(StringDecryptor.decryptString(new byte[]{}, 249), StringDecryptor.decryptString(new byte[]{}, 106), e);
               // Any exception, including one from a reader, also ends in an empty result rather
               // than leaving the callback unanswered.
               this.callback.onReadResult("");
            }

         }
      }
   }
}
