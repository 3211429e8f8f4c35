/*
 * A lazily created singleton that wraps a private SharedPreferences file opened from AdManager's
 * context. If that context is null when the instance is first built, prefs stays null for the life
 * of the singleton. In that case every method does nothing, and getString returns an empty string.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class PreferenceCache {

  /**
   * volatile so the double-checked locking in getInstance hands other threads a fully constructed
   * instance.
   */
  private volatile static PreferenceCache instance;

  private SharedPreferences prefs;

  private PreferenceCache() {
    if (AdManager.getInstance().getContext() != null) {
      prefs = AdManager.getInstance().getContext()
          .getSharedPreferences(StringDecryptor.decode(new byte[]{}, 125), Context.MODE_PRIVATE);
    }
  }

  public static PreferenceCache getInstance() {
    if (instance == null) {
      synchronized (PreferenceCache.class) {
        if (instance == null) {
          instance = new PreferenceCache();
        }
      }
    }

    return instance;
  }

  public void putString(String key, String value) {
    if (prefs == null) {
      return;
    }
    // commit writes synchronously, so the calling thread waits for the write to finish.
    prefs.edit().putString(key, value).commit();
  }

  public String getString(String key) {
    if (prefs == null) {
      return "";
    }
    return prefs.getString(key, "");
  }

  public void clearStoredFlag() {
    if (prefs == null) {
      return;
    }
    String pre = prefs.getString(StringDecoder.decode(new byte[]{}, 227), "");
    // An empty string is written under the second key only when the first key holds a non-empty
    // value; otherwise nothing is committed.
    if (!TextUtils.isEmpty(pre)) {
      prefs.edit().putString(StringDecryptor.decode(new byte[]{}, 180), "").commit();
    }

  }

}
