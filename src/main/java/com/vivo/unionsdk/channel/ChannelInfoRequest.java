/*
 * Posts the channel and package name to a server through DataRequest and reduces the reply to an
 * integer code plus a message for ChannelInfoManager. The parser turns the JSON into an
 * IntentComponent, and the listener maps the outcome to a code. A successful reply gives 1 when
 * its flag is set and 0 otherwise. A reply marked unsuccessful, or a load error with a non-zero
 * code, gives -2, and other load failures give -1.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONObject;

public class ChannelInfoRequest {
   public static void queryChannelInfo(String pkgName, String channel, final ChannelInfoManager.ResultCallback callback) {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put(StringDecoder.decodeString(new byte[]{}, 123), channel);
      params.put(StringDecoder.decodeString(new byte[]{}, 217), pkgName);
      DataLoadListener listener = new DataLoadListener() {
         public void onDataLoadFailed(LoadError loadError) {
            // A null error, or one with code 0, yields -1 with no message. Any other error code
            // yields -2.
            if (loadError != null && loadError.getCode() != 0) {
               callback.onResult(-2, (String)null);
            } else {
               callback.onResult(-1, (String)null);
            }

         }

         public void onDataLoadSucceeded(LoadResult loadResult) {
            IntentComponent result = (IntentComponent)loadResult;
            if (result.isSuccess()) {
               // A true flag gives 1, which makes ChannelInfoManager keep its locally read
               // channel. A false flag gives 0, which marks the channel accepted (status 2).
               int infoResult = result.isFlag() ? 1 : 0;
               callback.onResult(infoResult, result.getMessage());
            } else {
               callback.onResult(-2, result.getMessage());
            }

         }
      };
      DataParser parser = new DataParser() {
         public LoadResult parseData(JSONObject object) {
            IntentComponent component = new IntentComponent();
            component.setCode(JsonParser.getInt(object, StringDecryptor.decryptString(new byte[]{}, 229)));
            component.setMessage(JsonParser.getString(object, StringDecoder.decodeString(new byte[]{}, 95)));
            component.setFlag(JsonParser.getBoolean(object, StringDecoder.decodeString(new byte[]{}, 105)).booleanValue());
            return component;
         }
      };
      DataRequest.request(StringDecoder.decodeString(new byte[]{}, 253), params, listener, parser);
   }
}
