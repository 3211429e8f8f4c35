/*
 * Checks a status code in a response JSON object and hands one nested object to AdDataManager,
 * which builds the AdItem that is returned. A code other than 1 becomes a RequestException from
 * MessageTable, falling back to the response message text. A null input returns null instead of
 * throwing, although BaseParser.parse already rejects null before doParse runs.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdDataManager;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.strings.MessageTable;
import com.vivo.mobilead.util.LogUtil;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParser extends BaseParser {

    @Override
    public Object doParse(JSONObject object) throws RequestException, JSONException {

        AdItem adItem = null;
        if (object != null) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 47) + object);

            int code = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 163), object);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 216), object);
            LogUtil.d(StringDecryptor.decode(new byte[]{}, 3),
                    StringDecoder.decode(new byte[]{}, 214) + code
                            + StringDecoder.decode(new byte[]{}, 51) + message);

            if (code != 1) {
                throw new RequestException(MessageTable.toErrorCode(code), MessageTable.getMessageOrDefault(code, message));
            }

          JSONObject objAd = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 131), object);
            // A missing nested object is only logged here; objAd is still passed on as null, so
            // the result then rests on what parseAdItem does with null.
            if (objAd == null) {
                LogUtil.d(StringDecoder.decode(new byte[]{}, 197), StringDecryptor.decode(new byte[]{}, 74));
            } else {
                LogUtil.d(StringDecryptor.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 240));
            }
          adItem = AdDataManager.getInstance().parseAdItem(objAd);
        }

        return adItem;
    }
}
