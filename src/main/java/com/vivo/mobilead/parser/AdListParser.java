/*
 * Turns a response JSON object into a list of AdModel objects, one per element of an array field,
 * after checking a status code field. Any code other than 1 is raised as a RequestException whose
 * code and text come from MessageTable, with the response message as the fallback text. The major
 * and minor numbers given at construction matter for one particular status code, where they decide
 * whether ExitFloatManager is disabled before the exception is thrown.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.strings.MessageTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    private int majorVersion;
    private int minorVersion;

    public AdListParser(int major, int minor) {
        this.majorVersion = major;
        this.minorVersion = minor;
    }

    @Override
    public Object doParse(JSONObject obj) throws RequestException, JSONException {
        if (obj != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 195), obj);
            String message = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 171), obj);
            LogUtil.d(StringDecryptor.decode(new byte[]{}, 216),
                    StringDecryptor.decode(new byte[]{}, 233) + code
                            + StringDecryptor.decode(new byte[]{}, 104) + message);

            // Every failure path ends in a RequestException, so callers get either a list or an
            // exception and never null.
            if (code != 1) {
                if (code == 20240401) {
                    // Disabling happens only for the pair 5 and 43; with any other pair the same
                    // code simply falls through to the throw.
                    if (majorVersion == 5 && minorVersion == 43) {
                        ExitFloatManager.getInstance().setEnabled(false);
                    }

                }

                throw new RequestException(MessageTable.toErrorCode(code), MessageTable.getMessageOrDefault(code, message));
            }

            JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 120), obj);
            List<AdModel> list = new ArrayList<>();
            // An empty array yields an empty list, while a missing array drops to the final throw;
            // getJSONObject throws JSONException if an element is not an object.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    AdModel adModel = new AdModel(array.getJSONObject(i));
                    list.add(adModel);
                }
                return list;
            }
        }
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 172));
    }

}
