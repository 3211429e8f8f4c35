/*
 * Turns a server config response into a flat string map: it reads a nested object, parses one of
 * its string fields as a second JSON object, and copies each of that object's entries into a
 * HashMap wrapped in a LoadResult.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public LoadResult parseData(JSONObject jsonObject) throws JSONException {
        // A missing object or field throws JSONException, which propagates to the caller.
        JSONObject responseObj = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{}, 70));
        // 获取配置JSON串字段
        String configJsonStr = responseObj.getString(StringDecryptor.decrypt(new byte[]{}, 139));
        JSONObject configObj = new JSONObject(configJsonStr);

        Map<String, String> result = new HashMap<>();
        // Key order follows the JSON iterator, and the HashMap keeps no order anyway.
        Iterator iterator = configObj.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = configObj.getString(key);
            result.put(key, value);
        }

        LoadResult loadResult = new LoadResult();
        loadResult.setResult(result);
        return loadResult;
    }
}
