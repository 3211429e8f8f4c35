/*
 * Keeps the app's channel string in one shared instance for the process, loads it, and asks a
 * server whether to use it. init restores the channel and status from ChannelStore or starts an
 * asynchronous read. onReadResult stores the value it is given, forwards it over CommandClient
 * and, if callers are waiting, queries ChannelInfoRequest. addCallback registers a waiter, and
 * dispatchResult hands one value to the waiters on the main thread and then empties the list.
 * status holds 0 (not confirmed), 1 (keep the local channel) or 2 (server accepted), and the
 * server reply sets it.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientProvider;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ChannelInfoManager implements ChannelInfoCallback {
   private Context context;
   private String channel;
   /**
    * Set once a read has delivered a result or a stored channel was found. While it is true,
    * onReadResult ignores later reads, and only then does addCallback query the server.
    */
   private AtomicBoolean channelLoaded = new AtomicBoolean(false);
   /**
    * True while a NetChannelReader read started by loadChannel is running, so a second loadChannel
    * call does not start another read.
    */
   private AtomicBoolean loading = new AtomicBoolean(false);
   private int status = 0;
   private String pendingChannel = null;
   private Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Vector synchronizes each call, because addCallback adds to this list while the dispatch
    * posted to the main thread reads and clears it.
    */
   private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

   private void requestChannelFromServer() {
      // With no channel the server is not asked. Waiters get null, which the dispatch turns into
      // "", or into the still-empty channel when status is 1.
      if (TextUtils.isEmpty(this.channel)) {
         this.dispatchResult((String)null);
      } else {
         ChannelInfoRequest.queryChannelInfo(this.context.getPackageName(), this.channel, new ResultCallback() {
            public void onResult(int code, String result) {
               // 0: server accepted the channel, 1: keep the locally read channel, anything else is reported
               switch (code) {
                  case 0:
                     ChannelInfoManager.this.status = 2;
                     break;
                  case 1:
                     ChannelInfoManager.this.status = 1;
                     ChannelStore.getInstance(ChannelInfoManager.this.context).setStatus(1);
                     break;
                  default:
                     ChannelInfoManager.this.status = 0;
                     PayReporter.reportParams(ChannelInfoManager.this.context, StringDecryptor.decryptString(new byte[]{}, 15), new String[]{String.valueOf(code)});
               }

               // Runs for every code, so waiters are answered even when the query failed. For
               // example, code -2 sets status 0 and passes on the server message, if there is one.
               ChannelInfoManager.this.dispatchResult(result);
            }
         });
      }

   }

   public void onReadResult(String result) {
      // Cleared first, so that loadChannel can start a new read even when this result is ignored
      // below.
      this.loading.set(false);
      LOG.d(StringDecryptor.decryptString(new byte[]{}, 52), StringDecoder.decodeString(new byte[]{}, 244) + this.callbacks.size());
      // A second result after the first was accepted is only logged, and the stored channel is not
      // overwritten.
      if (this.channelLoaded.get()) {
         LOG.d(StringDecryptor.decryptString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 22));
      } else {
         this.channelLoaded.set(true);
         this.channel = result;
         ChannelStore.getInstance(this.context).saveChannel(result);
         this.sendChannelToServer();
         // Callers that registered before the read finished are answered now. With none waiting,
         // the server is only queried by a later addCallback.
         if (this.callbacks.size() > 0) {
            this.requestChannelFromServer();
         }
      }

   }

   private ChannelInfoManager() {
   }

   public static ChannelInfoManager getInstance() {
      return ChannelInfoManager.Holder.get();
   }

   public String getChannel() {
      return this.channel;
   }

   /** The channel once the channel service accepted it, "" before. */
   public String getChannelId() {
      return this.status == 2 ? this.channel : "";
   }

   public void loadChannel() {
      // A network read starts only when no channel is known, init has supplied a context and no
      // such read is running. channelLoaded is reset so that the coming onReadResult is accepted.
      if (!TextUtils.isEmpty(this.channel)) {
      } else if (this.context == null) {
      } else if (this.loading.get()) {
      } else {
         this.channelLoaded.set(false);
         this.loading.set(true);
         NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
      }
   }

   public void init(Context context) {
      // The application context is kept rather than the passed one. loadChannel and the server
      // calls read context from here, so init must run before them.
      this.context = context.getApplicationContext();
      this.channel = ChannelStore.getInstance(this.context).getChannel();
      if (TextUtils.isEmpty(this.channel)) {
         ChannelLoader.readChannelAsync(this.context, this);
      } else {
         LOG.d(StringDecoder.decodeString(new byte[]{}, 223), StringDecoder.decodeString(new byte[]{}, 239));
         this.channelLoaded.set(true);
         // A stored channel counts as already read, and its last server status is restored. A
         // restored status of 1 lets addCallback answer without a query.
         this.status = ChannelStore.getInstance(this.context).getStatus();
      }

   }

   public void addCallback(ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      // Before the channel is loaded the callback only waits, and onReadResult later triggers the
      // query for all waiters.
      if (this.channelLoaded.get()) {
         // With status 1 no query is made, and dispatchResult substitutes the local channel for
         // pendingChannel because status is 1.
         if (this.status == 1) {
            this.dispatchResult(this.pendingChannel);
         } else {
            this.requestChannelFromServer();
         }
      } else {
         LOG.d(StringDecoder.decodeString(new byte[]{}, 146), StringDecryptor.decryptString(new byte[]{}, 225));
      }

   }

   private void sendChannelToServer() {
      if (!TextUtils.isEmpty(this.channel)) {
         if (!DynamicClientProvider.getInstance().isDynamic()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 205), StringDecryptor.decryptString(new byte[]{}, 95) + this.channel);
         }
      }
   }

   private void dispatchResult(final String result) {
      // With no waiters the result is dropped. Nothing is kept for callers that register later,
      // who start their own query through addCallback.
      if (this.callbacks.size() == 0) {
      } else {
         this.mainHandler.post(new Runnable() {
            public void run() {
               // status is read when the runnable runs on the main thread, not when it was posted.
               // Status 1 sends the local channel instead of the server message.
               String msg = result == null ? "" : result;
               if (ChannelInfoManager.this.status == 1) {
                  msg = ChannelInfoManager.this.channel;
               }

               // The size is re-read on each pass, so a callback added while the loop runs is
               // still called. One added between the loop and clear is removed without being
               // called.
               for(int i = 0; i < ChannelInfoManager.this.callbacks.size(); ++i) {
                  ((ChannelInfoCallback)ChannelInfoManager.this.callbacks.get(i)).onReadResult((String)msg);
               }

               ChannelInfoManager.this.callbacks.clear();
               LOG.d(StringDecoder.decodeString(new byte[]{}, 214), StringDecryptor.decryptString(new byte[]{}, 55) + (String)msg);
            }
         });
      }

   }

   public interface ResultCallback {
      void onResult(int code, String result);
   }

   /**
    * The static holder creates the single instance when the class is first initialized, which the
    * JVM does once.
    */
   public static class Holder {
      private static final ChannelInfoManager instance = new ChannelInfoManager();

      public Holder() {
      }

      public static ChannelInfoManager get() {
         return instance;
      }
   }
}
