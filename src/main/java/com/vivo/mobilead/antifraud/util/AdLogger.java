/*
 * Sends log lines to android.util.Log only when a shared static on/off flag allows it and the
 * call's priority is at or above a shared minimum level. The level constants use the same numbers
 * as Android's Log priorities. Each message goes through formatMessage. That method expands
 * String[] arguments into one joined string, applies String.format and puts the calling thread's
 * id first.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class AdLogger {

   /**
    * Off by default. The public methods error, debug, warn, info and printTrace print only while
    * this is true. The private errorAlways checks the level alone.
    */
   private static boolean enabled = false;
   private static final int ERROR = 6;
   private static final int DEBUG = 3;
   private static final int VERBOSE = 2;
   /**
    * The default threshold of 5 lets warn (5 <= 5) and error through. It blocks info (5 <= 4 is
    * false), debug and verbose.
    */
   private static int level = 5;
   public static String TAG = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 173));
   private static final int WARN = 5;
   private static final int INFO = 4;

   /**
    * Builds the prefix, then each element except the last followed by a separator, then the last
    * element and a suffix. For three elements the loop runs twice. An empty array returns a
    * decoded constant early, before arr.length - 1 could index -1.
    */
   private static String joinStrings(String arr[]) {
      if (arr.length == 0) {
         return StringDecoder.decode(new byte[]{}, 1);
      } else {
         StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{67}, 24));
         for (int i = 0, len = arr.length - 1; i < len; i++) {
            builder.append(arr[i]).append(StringDecoder.decode(new byte[]{-118, -86}, 166));
         }
         builder.append(arr[arr.length - 1]).append(StringDecryptor.decryptString(new byte[]{}, 250));
         return builder.toString();
      }
   }

   private static void setLevel(int level1) {
      level = level1;
   }

   private static void errorAlways(String s, String str, Object... args) {
      if (level <= ERROR) {
         android.util.Log.e(s, formatMessage(str, args));
      }
   }

   /**
    * Replaces String[] entries in place, so String.format prints their joined text instead of an
    * array reference. This writes into the caller's varargs array.
    */
   private static String formatMessage(String format, Object... args) {
      for (int i = 0; i < args.length; i++) {
         if (args[i] instanceof String[]) {
            args[i] = joinStrings((String[]) args[i]);
         }
      }
      String msg = String.format(format, args);
      StringBuilder builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 125));
      // The thread id and a decoded separator come before the formatted text.
      builder.append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 241)).append(msg);
      return builder.toString();
   }

   public static void error(String s, String str, Object... args) {
      if (enabled && level <= ERROR) {
         Log.e(s, formatMessage(str, args));
      }
   }

   public static void debug(String s, String str, Object... args) {
      if (enabled && level <= DEBUG) {
         Log.d(s, formatMessage(str, args));
      }
   }

   private static void setEnabled(boolean flag) {
      enabled = flag;
   }

   /**
    * Prints through printStackTrace, not through Log, and ignores the level.
    */
   public static void printTrace(Throwable t) {
      if (enabled) {
         t.printStackTrace();
      }
   }

   private static void verbose(String tag, String msg, Object... args) {
      if (enabled && level <= VERBOSE) {
         android.util.Log.v(tag, formatMessage(msg, args));
      }
   }

   public static void warn(String tag, String msg, Object... args) {
      if (enabled && level <= WARN) {
         android.util.Log.w(tag, formatMessage(msg, args));
      }
   }

   public static void info(String tag, String msg, Object... args) {
      if (enabled && level <= INFO) {
         Log.i(tag, formatMessage(msg, args));
      }
   }
}
