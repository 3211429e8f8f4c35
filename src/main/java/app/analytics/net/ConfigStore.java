/*
 * Holds process-wide analytics state in one lazily created instance: a params map merged from JSON
 * config, an extras map, and an event queue keyed by tag plus timestamp, each mirrored to KvStore
 * as a JSON string. Save methods write the in-memory map to KvStore, and restore methods put the
 * stored entries back into the map, replacing same-named keys and keeping the others. reportEvent
 * maps a caller's event type to a tracked event name and passes converted params to EventTracker,
 * while flushStoredEvents moves stored entries into AnalyticsReporter. Helpers cover counters,
 * stored ids and intervals, gzip, an encrypted asset and connectivity.
 */
package app.analytics.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import analytics.event.session.EventTracker;
import ads.config.SymmetricCrypto;
import ads.config.AppLog2;
import ads.config.AssetReader;
import ads.config.KvStore;
import ads.config.HexDigest;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.database.AnalyticsReporter;
import app.sdk.manager.SdkManager;
import app.session.AppSession;
import app.strings.StringTable;

import org.json.JSONObject;

public class ConfigStore {

  /**
   * Shared singleton, created by the first getInstance call and reused afterwards.
   */
  public static ConfigStore instance;

  /**
   * Values keep the types JSONObject.get returns (String, Integer, JSONObject and so on), since
   * mergeParams and restoreParams put them in unconverted.
   */
  public HashMap<String, Object> params = new HashMap<>();
  public HashMap<String, Object> extras = new HashMap<>();
  /**
   * Keys are the tag followed by the millisecond time of enqueueEvent, so two enqueues of one tag
   * in the same millisecond share a key and the later data replaces the earlier.
   */
  public HashMap<String, Map<String, Object>> eventQueue = new HashMap<>();

  /**
   * Lazy creation with no locking; the first call builds the instance and later calls return it.
   */
  public static ConfigStore getInstance() {
    if (instance == null) {
      instance = new ConfigStore();
    }
    return instance;
  }

  /**
   * Compares type against six decoded constants in order, and the first match picks the event
   * name. An unmatched type leaves event empty, and the raw type is then recorded as is. type and
   * params must be non-null, since equals and keySet are called on them.
   */
  public void reportEvent(String type, HashMap<String, String> params) {
    String event = "";
    if (type.equals(StringDecoder.decryptString(new byte[]{}, 167))) {
      event = StringDecryptor.decryptString(new byte[]{}, 70);
    } else if (type.equals(StringDecoder.decryptString(new byte[]{}, 223))) {
      event = StringDecoder.decryptString(new byte[]{}, 161);
    } else if (type.equals(StringDecoder.decryptString(new byte[]{}, 134))) {
      event = StringDecryptor.decryptString(new byte[]{}, 46);
    } else if (type.equals(StringDecoder.decryptString(new byte[]{}, 4))) {
      event = StringDecryptor.decryptString(new byte[]{}, 185);
    } else if (type.equals(StringDecryptor.decryptString(new byte[]{}, 188))) {
      event = StringDecryptor.decryptString(new byte[]{}, 12);
    } else if (type.equals(StringDecoder.decryptString(new byte[]{}, 233))) {
      event = StringDecoder.decryptString(new byte[]{}, 71);
    }

    HashMap<String, Object> reportParams = new HashMap<>();
    // Copies every entry except one decoded key into an Object map, so the tracker can receive
    // numbers where a value parses as an int.
    for (String key :
        params.keySet()) {
      if (StringDecoder.decryptString(new byte[]{}, 81).equals(key)) {
        continue;
      }

      String value = params.get(key);
      // Only keys containing a decoded fragment are tried as integers. For example "42" becomes
      // Integer 42, while "4.2" or "abc" make Integer.valueOf throw and are stored as the original
      // string. Empty values skip the parse.
      if (key.contains(StringDecryptor.decryptString(new byte[]{}, 253)) && !TextUtils.isEmpty(value)) {
        try {
          Integer valueNumber = Integer.valueOf(value);
          reportParams.put(key, valueNumber);
        } catch (Exception e) {
          reportParams.put(key, value);
        }
      } else {
        reportParams.put(key, value);
      }
    }

    if (event.length() > 0) {
      // For three specific types an extra event is recorded first, named from a decoded prefix,
      // one param value and the chosen event. A missing param appears as the text "null" through
      // string concatenation.
      if (type.equals(StringDecoder.decryptString(new byte[]{}, 235)) || type.equals(StringDecoder.decryptString(new byte[]{}, 59)) || type.equals(StringDecoder.decryptString(new byte[]{}, 207))) {
        String eventType = StringDecoder.decryptString(new byte[]{}, 163) + params.get(StringDecoder.decryptString(new byte[]{}, 53)) + StringDecryptor.decryptString(new byte[]{}, 112) + event;
        EventTracker.getInstance().recordEvent(eventType, reportParams);
      }

      // The source part of the name comes from params unless the chosen event contains a decoded
      // fragment, in which case a fixed decoded value takes its place.
      String adFrom = params.get(StringDecoder.decryptString(new byte[]{}, 191));
      if (event.contains(StringDecryptor.decryptString(new byte[]{}, 17))) {
        adFrom = StringDecoder.decryptString(new byte[]{}, 25);
      }

      // Every matched type records this composed event, so the three types above produce two
      // recordEvent calls per report.
      String eventType = StringDecoder.decryptString(new byte[]{}, 108) + params.get(StringDecoder.decryptString(new byte[]{}, 195)) + StringDecryptor.decryptString(new byte[]{}, 143) + adFrom + StringDecoder.decryptString(new byte[]{}, 116) + event;
      EventTracker.getInstance().recordEvent(eventType, reportParams);
    } else {
      EventTracker.getInstance().recordEvent(type, reportParams);
    }
  }

  /**
   * 获取存储的value
   */
  public String readStoredValue() {
    return KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 240), "");
  }

  /**
   * 获取存储的value
   */
  public String readStoredId() {
    // When the stored id is missing or empty, it falls back to Utils.getEncryptedValue. The
    // fallback is not written back, so it is computed again on each such call.
    String oldValue = KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 239), "");
    if (TextUtils.isEmpty(oldValue)) {
      oldValue = Utils.getEncryptedValue(StringDecryptor.decryptString(new byte[]{}, 196), StringDecryptor.decryptString(new byte[]{}, 196));;
    }
    return oldValue;
  }

  public int getUploadInterval() {
    // Defaults to 60 when no value has been stored.
    return KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 132), 60);
  }

  public int getReportInterval() {
    // Defaults to 30 when no value has been stored.
    return KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 215), 30);
  }

  /**
   * 读取计数器
   */
  public int readCounter() {
    // Defaults to 1 when never stored, unlike incrementCounter, which counts a missing key as 0.
    int count = KvStore.getInt(StringDecoder.decryptString(new byte[]{}, 233), 1);
    return count;
  }

  public boolean readFlag() {
    boolean isFirst = KvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 36), false);
    return isFirst;
  }

  public void recordCurrentTime() {
    // Stores the wall-clock time in milliseconds on the shared AppSession instead of writing it to
    // KvStore here.
    AppSession.getInstance().counter = System.currentTimeMillis();
  }

  public String getConfigPath() {
    String config = KvStore.getString(StringDecoder.decryptString(new byte[]{}, 65), "");
    if (TextUtils.isEmpty(config)) {
      // An absent or empty stored value falls back to the StringTable.text constant.
      config = StringTable.text;
    }
    return config;
  }

  public void putCounter(String key, int count) {
    KvStore.putInt(key, count);
  }

  /**
   * 增加计数器
   */
  public synchronized int incrementCounter(String key, int delt) {
    // Both the read and the write run under this instance's lock, so concurrent calls to this
    // method don't lose updates. For example, stored 3 with delt 2 writes and returns 5. Writes
    // made through putCounter or KvStore directly don't take this lock.
    int count = KvStore.getInt(key, 0);
    KvStore.putInt(key, count + delt);
    return count + delt;
  }

  public String readEncryptedAsset(String path) {
    // The asset name is the HexDigest hash of the device key, so it depends on the device. The
    // path argument is not a file path; it is the second argument to
    // SymmetricCrypto.decryptString.
    String finalPath = HexDigest.hashHex(Utils.getDeviceKey());
    String result = "";
    try {
      byte[] data = readAssetBytes(finalPath, SdkManager.sharedInstance().getContext());
      // A missing asset leaves data null and the result empty. Otherwise the bytes are gunzipped,
      // turned into a String with the platform charset, and then decrypted. Any failure along the
      // way is logged and also returns the empty string.
      if (null != data) {
        data = gzipDecompress(data);
        result = SymmetricCrypto.decryptString(new String(data), path);
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 208), StringDecryptor.decryptString(new byte[]{}, 165) + e);
    }
    return result;
  }

  public byte[] readAssetBytes(String path, Context context) {
    byte[] data = null;
    // Returns null when AssetReader reports the asset missing or when opening or reading throws an
    // IOException.
    if (AssetReader.assetExists(path, context)) {
      InputStream is = null;
      try {
        is = context.getAssets().open(path);
        // The buffer is sized from available() and filled by a single read call.
        int length = is.available();
        data = new byte[length];
        is.read(data);
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return data;
  }

  /**
   * Inflates GZIP data in 1024-byte chunks into a growing output buffer and returns it as one
   * array. buff is only set after the loop finishes, so a failure while inflating returns the
   * initial null.
   */
  public static byte[] gzipDecompress(byte[] compressed){
    ByteArrayInputStream bis = null;
    GZIPInputStream gzip = null;
    ByteArrayOutputStream bos = null;
    byte[] buff = null;
    try {
      bis = new ByteArrayInputStream(compressed);
      //使用默认缓冲区大小创建新的输入流
      gzip = new GZIPInputStream(bis);
      byte[] buffer = new byte[1024];
      int n;
      bos = new ByteArrayOutputStream();
      while((n = gzip.read(buffer, 0, buffer.length)) != -1){
        //将未压缩数据读入字节数组
        //将指定 byte 数组中从偏移量 off 开始的 n 个字节写入此 byte 数组输
        bos.write(buffer, 0, n);
      }
      buff = bos.toByteArray();
      bos.flush();
    } catch (Throwable e) {
      // the streams are closed on every path; each path logs its own close failure
      try {
        e.printStackTrace();
        AppLog2.logDebug(StringDecoder.decryptString(new byte[]{}, 47), StringDecoder.decryptString(new byte[]{}, 17) + e);
      } catch (Throwable logError) {
        // If logging the failure itself throws, the streams are closed and that logging error is
        // rethrown instead of returning a value.
        try {
          if(bos != null){
            bos.close();
          }
          if(gzip != null){
            gzip.close();
          }
          if(bis != null){
            bis.close();
          }
        } catch (Throwable ev) {
          ev.printStackTrace();
          AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 180), StringDecryptor.decryptString(new byte[]{}, 236) + ev);
        }
        throw logError;
      }
      try {
        if(bos != null){
          bos.close();
        }
        if(gzip != null){
          gzip.close();
        }
        if(bis != null){
          bis.close();
        }
      } catch (Throwable ev) {
        ev.printStackTrace();
        AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 1), StringDecryptor.decryptString(new byte[]{}, 43) + ev);
      }
      return buff;
    }
    // Success path: the streams are closed in reverse order of creation. A close failure is only
    // logged, and the inflated bytes are still returned.
    try {
      bos.close();
      gzip.close();
      bis.close();
    } catch (Throwable ev) {
      ev.printStackTrace();
      AppLog2.logDebug(StringDecoder.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 65) + ev);
    }
    return buff;
  }

  /**
   * Adds each top-level key of the JSON config to params, replacing same-named entries and keeping
   * the rest, then persists the whole map. An empty config skips parsing but still saves the
   * current params. Invalid JSON is caught and logged.
   */
  public void mergeParams(String config) {
    AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 10), StringDecryptor.decryptString(new byte[]{}, 5) + config);
    try {
      if (!TextUtils.isEmpty(config)) {
        JSONObject jsonObject = new JSONObject(config);
        Iterator<String> jsonKeys = jsonObject.keys();
        while (jsonKeys.hasNext()) {
          String jsonKey = jsonKeys.next();
          Object jsonValue = jsonObject.get(jsonKey);
          params.put(jsonKey, jsonValue);
          AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 27), StringDecryptor.decryptString(new byte[]{}, 34) + jsonKey + StringDecryptor.decryptString(new byte[]{}, 235) + jsonValue);
        }
      }
      // 保存
      savePendingParams();
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 245), StringDecoder.decryptString(new byte[]{}, 16) + e);
    }
  }

  public void setExtras(Map<String, Object> extras) {
    try {
      // Null or empty input leaves the current extras untouched. Otherwise the map is replaced,
      // not merged, and then written to KvStore.
      if (extras != null && extras.size() > 0) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 59), StringDecryptor.decryptString(new byte[]{}, 198) + extras);
        if (this.extras != null) {
          this.extras.clear();
          this.extras.putAll(extras);
          persistExtras();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 113) + e);
    }
  }

  public void persistExtras() {
    // An empty map is not written, so after extras is emptied in memory, KvStore keeps the last
    // saved JSON.
    if (null != extras && extras.size() > 0) {
      JSONObject jsonObject = new JSONObject(extras);
      KvStore.putString(StringDecryptor.decryptString(new byte[]{}, 245), jsonObject.toString());
    }
  }

  public void restoreExtras() {
    try {
      // Entries are added on top of the current extras, so keys already present that the stored
      // JSON lacks are kept.
      String cachedParams = KvStore.getString(StringDecoder.decryptString(new byte[]{}, 59), "");
      if (!TextUtils.isEmpty(cachedParams)) {
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 151), StringDecryptor.decryptString(new byte[]{}, 41) + cachedParams);
        JSONObject recoverObject = new JSONObject(cachedParams);
        Iterator<String> recoverKeys = recoverObject.keys();
        while (recoverKeys.hasNext()) {
          String recoverKey = recoverKeys.next();
          Object recoverValue = recoverObject.get(recoverKey);
          extras.put(recoverKey, recoverValue);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 145), StringDecryptor.decryptString(new byte[]{}, 187) + e);
    }
  }

  public void savePendingParams() {
    // Same rule as persistExtras: an empty params map leaves the earlier stored JSON in place.
    if (null != params && params.size() > 0) {
      JSONObject jsonObject = new JSONObject(params);
      KvStore.putString(StringDecryptor.decryptString(new byte[]{}, 191), jsonObject.toString());
    }
  }

  public final HashMap<String, Object> parseJsonToMap(String jsonData) {
    // Returns an empty map on null or invalid JSON instead of throwing. Only top-level keys are
    // copied, so nested objects stay JSONObject instances.
    HashMap<String, Object> localMap = new HashMap<>();
    try {
      JSONObject jsonObject = new JSONObject(jsonData);
      Iterator<String> jsonKeys = jsonObject.keys();
      while (jsonKeys.hasNext()) {
        String jsonKey = jsonKeys.next();
        Object jsonValue = jsonObject.get(jsonKey);
        localMap.put(jsonKey, jsonValue);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return localMap;
  }

  public void restoreParams() {
    try {
      // Stored entries are put over the current params, so values merged before this call are
      // replaced where the keys match.
      String cachedParams = KvStore.getString(StringDecoder.decryptString(new byte[]{}, 199), "");
      if (!TextUtils.isEmpty(cachedParams)) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 89), StringDecryptor.decryptString(new byte[]{}, 237) + cachedParams);
        JSONObject recoverObject = new JSONObject(cachedParams);
        Iterator<String> recoverKeys = recoverObject.keys();
        while (recoverKeys.hasNext()) {
          String recoverKey = recoverKeys.next();
          Object recoverValue = recoverObject.get(recoverKey);
          params.put(recoverKey, recoverValue);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 38), StringDecryptor.decryptString(new byte[]{}, 103) + e);
    }
  }

  public void enqueueEvent(String tag, Map<String, Object> data) {
    try {
      // Each call writes the whole queue again as one JSON object, so the stored string grows with
      // every enqueue. Null or empty data is skipped but still logged.
      if (null != data && data.size() > 0 && eventQueue != null) {
        long curTime = System.currentTimeMillis();
        eventQueue.put(tag + curTime, data);
        JSONObject jsonObject = new JSONObject(eventQueue);
        KvStore.putString(StringDecryptor.decryptString(new byte[]{}, 215), jsonObject.toString());
      }
      AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 133), StringDecoder.decryptString(new byte[]{}, 119) + tag);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void restoreEventQueue() {
    try {
      String cachedParams = KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 136), "");
      if (!TextUtils.isEmpty(cachedParams)) {
        AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 9), StringDecryptor.decryptString(new byte[]{}, 91) + cachedParams);
        JSONObject recoverObject = new JSONObject(cachedParams);
        Iterator<String> recoverKeys = recoverObject.keys();
        while (recoverKeys.hasNext()) {
          String recoverKey = recoverKeys.next();
          Object recoverValue = recoverObject.get(recoverKey);
          // Each stored value is reparsed from its JSON text so the queue holds HashMaps again. A
          // value that is not a JSON object becomes an empty map.
          HashMap<String, Object> hashMap = parseJsonToMap(recoverValue.toString());
          if (eventQueue != null) {
            this.eventQueue.put(recoverKey, hashMap);
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logInfo(StringDecoder.decryptString(new byte[]{}, 102), StringDecoder.decryptString(new byte[]{}, 226) + e);
    }
  }

  public void flushStoredEvents() {
    try {
      // Each stored entry goes to AnalyticsReporter.insertReport as one field of the entry, passed
      // through String.valueOf so a missing field becomes "null", together with the entry's JSON
      // text. A KvStore value is then set to empty.
      String cache = KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 106), "");
      if (!TextUtils.isEmpty(cache)) {
        JSONObject jsonObject = new JSONObject(cache);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          String value = jsonObject.get(key).toString();
          HashMap<String, Object> data = parseJsonToMap(value);
          AnalyticsReporter.getInstance().insertReport(String.valueOf(data.get(StringDecoder.decryptString(new byte[]{}, 30))), (new JSONObject(data)).toString());
        }
        // Only reached after every insert succeeds. If an insert throws, the loop stops and this
        // write is skipped.
        KvStore.putString(StringDecoder.decryptString(new byte[]{}, 94), "");
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public String getUmengId(Context context) {
    String udi = KvStore.getString(StringDecoder.decryptString(new byte[]{}, 165), "");
    try {
      // Umeng is only asked when nothing is stored. A non-empty id is saved, while an empty result
      // returns "" and is asked for again on the next call. An exception returns whatever was read
      // from KvStore.
      if (TextUtils.isEmpty(udi)) {
        udi = UMConfigure.getUmengZID(context);
        if (!TextUtils.isEmpty(udi)) {
          KvStore.putString(StringDecryptor.decryptString(new byte[]{}, 82), udi);
        } else {
          udi = "";
        }
      }
    } catch (Throwable ev) {
      ev.printStackTrace();
    }
    return udi;
  }

  public boolean isNetworkAvailable(Context context) {
    try {
      // Returns false when there is no ConnectivityManager or no active network. A
      // SecurityException from a missing network-state permission ends in the catch below.
      ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptString(new byte[]{}, 58));
      if (manager == null) {
        return false;
      }
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isAvailable();
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog2.logDebug(StringDecoder.decryptString(new byte[]{}, 1), StringDecoder.decryptString(new byte[]{}, 134) + e);
    }
    // on failure the network is treated as available
    return true;
  }

  public byte[] gzipCompress(String data) {
    // The output buffer starts at the input's byte length, and getBytes uses the platform charset.
    // Returns null if writing or closing the GZIP stream throws.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(data.getBytes().length);
    GZIPOutputStream gzip = null;//建立gzip压缩输出流
    byte[] datas = null;
    try {
      gzip = new GZIPOutputStream(bos);
      gzip.write(data.getBytes());//写入输出流
      gzip.close();
      datas = bos.toByteArray();
      bos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return datas;
  }

}
