/*
 * Builds the request URL from a parameter map, optionally encrypting parameters, and turns the
 * JSON response body into an object through a BaseParser. The constructor seeds params with device
 * info and turns encryption on through setCancelled(true). getUrl then computes the URL once and
 * records the outcome through setFinished. It either encrypts the whole filled-in URL when
 * getRequestId() is 1 or signs only selected parameters otherwise. getHeaders returns the same
 * params map that getUrl mutates, so its contents depend on whether getUrl has run.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.CryptoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends ApiRequest {

   public HashMap<String, String> params; // 请求参数
   /**
    * Stays empty until getUrl builds a URL; once it is set, later getUrl calls return it without
    * encrypting again or touching params.
    */
   private String cachedResult; // 缓存的url
   private BaseParser parser;// 解析数据


   public JsonRequest(int method, String url, HashMap<String, String> params,
                      Callback2 callback, BaseParser parser) {
      super(method, url, callback);

      this.params = params;
      this.parser = parser;
      setCancelled(true);   // 默认开启加密
      // A null params map is replaced by an empty one, so callers may pass null.
      if (this.params == null) {
         this.params = new HashMap<String, String>();
      }
      // 添加公共参数
      RequestParams.putDeviceInfo(this.params);
   }

   @Override
   public Object parseResponse(HttpResponse httpResponse) throws RequestException {
      try {
         byte[] data = new byte[0];
         try {
            data = HttpUtils.readAllBytes(httpResponse.content);
         } catch (IOException e) {
            e.printStackTrace();
         }
         // The charset name comes from a response header value; an unknown name throws
         // UnsupportedEncodingException, which the outer catch logs before the final 402121.
         String jsonData = new String(data,
                 HttpUtils.getCookieValue(httpResponse.headers,
                         StringDecoder.decode(new byte[]{},
                                 0x5)));
         String content;
         JSONObject jsonObject;
         try {
            content = HttpUtils.identity(jsonData);
            jsonObject = new JSONObject(content);
            LogUtil.debug(StringDecoder.decode(new byte[]{},
                    0xd3),
                    StringDecoder.decode(new byte[]{},
                    0x65) + content);
         } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{},
                    0x48),
                    StringDecoder.decode(new byte[]{},
                    0x94), e);
            throw new RequestException(402120,
                    StringDecoder.decode(new byte[]{},
                            0x21));
         } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{},
                    0x20), StringDecryptor.decryptString(new byte[]{},
                    0xee), e);
            throw new RequestException(402121,
                    StringDecoder.decode(new byte[]{},
                            0xd2));
         }
         return parser != null ? parser.parse(jsonObject) : null;
      } catch (JSONException e) {
         LogUtil.error(StringDecoder.decode(new byte[]{},
                 0x9b), StringDecryptor.decryptString(new byte[]{},
                 0xa0), e);
      } catch (UnsupportedEncodingException e) {
         LogUtil.error(StringDecoder.decode(new byte[]{},
                 0xa6), StringDecoder.decode(new byte[]{},
                 0x5e), e);
      }
      throw new RequestException(402121,
              StringDecryptor.decryptString(new byte[]{},
                      0xfb));
   }

   @Override
   public Map<String, String> getHeaders() {
      return params;
   }

   @Override
   public String getUrl() {
      if (TextUtils.isEmpty(cachedResult)) {
         CryptoUtils cryptoUtils = CryptoUtils.getInstance();
         String method = super.getUrl();
         boolean success = true;
         // 需要把全部加密
         if (getRequestId() == 1) {
            method = RequestParams.replacePlaceholders(method, params);
            String paramEncode = "";
            // 是否开启加密
            if (isCancelled()) {
               try {
                  paramEncode = cryptoUtils.encrypt(method, cryptoUtils.getKey());
               } catch (Throwable throwable) {
                  success = false;
                  String message = StringDecoder.decode(new byte[]{}, 0x54) + throwable.getMessage();
                  VOpenLog.w(StringDecryptor.decryptString(new byte[]{}, 0x2), message);
               }
            }
            // 根据是否开了加密判断走不同的逻辑
            // 开启加密并且加密成功
            if (isCancelled() && success) {
               String parsedParams = HttpUtils.requestWithQuery(method, false, paramEncode, false);
               String url = HttpUtils.appendQueryParam(paramEncode, StringDecryptor.decryptString(new byte[]{}, 0xb2),
                       parsedParams);
               LogUtil.debug(StringDecoder.decode(new byte[]{}, 0x29),
                       StringDecryptor.decryptString(new byte[]{},
                       0xa8) + url);
               cachedResult = url;
            } else {
               String parsedParams = HttpUtils.requestWithQuery(method, true, "", false);
               String url = HttpUtils.appendQueryParam(method,
                       StringDecryptor.decryptString(new byte[]{}, 0x68),
                       parsedParams);
               LogUtil.debug(StringDecoder.decode(new byte[]{}, 0x29),
                       StringDecryptor.decryptString(new byte[]{},
                       0xa8) + url);
               cachedResult = url;
            }
         } else {
            // 部分加密
            cachedResult = method;
            if (isCancelled()) {
               try {
                  byte[] key = cryptoUtils.getKey();
                  // 需要加密的参数名
                  String[] strings = RequestParams.getKeys();
                  // 存放需要加密的参数
                  Map<String, String> needEncryptMap;
                  // Only the parameters named by RequestParams.getKeys() are passed to sign, and
                  // its output is merged back into params.
                  needEncryptMap = RequestParams.filterParams(params, strings);
                  // 对需要加密的参数进行加密
                  Map<String, String> encryptData = cryptoUtils.sign(needEncryptMap, key);
                  // 把加密结果加入params
                  if (encryptData != null && encryptData.size() > 0) {
                     params.putAll(encryptData);
                  }
               } catch (Throwable throwable) {
                  String slotId = "";
                  String token = "";
                  String appId = "";
                  if (params != null) {
                     slotId = params.get(StringDecoder.decode(new byte[]{}, 0x30));
                     token = params.get(StringDecoder.decode(new byte[]{}, 0xb2));
                     appId = params.get(StringDecoder.decode(new byte[]{}, 0x6d));
                  }
                  // 加密失败上报
                  ConnectionManager.getInstance().reportException(throwable, true, slotId, token, appId);
                  success = false;
                  String message = StringDecoder.decode(new byte[]{}, 0xb) + throwable.getMessage();
                  VOpenLog.w(StringDecoder.decode(new byte[]{}, 0xb7), message);
               }
            }
            // This call runs before the removal below, so it sees the listed keys' original values
            // alongside any signed entries.
            HttpUtils.requestAndStore(cachedResult, params);

            // After successful signing the listed keys are removed, so getHeaders afterwards
            // returns params without them.
            if (isCancelled() && success) {
               // 从params里删除加密的参数
               for (String key : RequestParams.getKeys()) {
                  params.remove(key);
               }
            }
         }
         // Records whether encryption or signing worked; it becomes false on failure even though a
         // URL is still cached.
         setFinished(success);
      }
      return cachedResult;
   }
}
