/*
 * Carries one ad result. The constructor sets name, slot id, tag and payload, setData later fills
 * url, source, extra and adType, and toJson writes all eight fields into one JSON object string.
 */
package ad.bridge;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回广告数据结构对象
 */
public class AdInfo {
    public String name = "";
    public String slotId = "";
    public String tag = "";
    public String payload = "";
    /**
     * url, source and extra stay null until setData runs; JSONObject.put with a null value removes
     * that key, so toJson then leaves those fields out.
     */
    public String url;
    public String source;
    public String extra = null;
    /**
     * Defaults to 0 until setData gives a type.
     */
    public int adType = 0;

    public String getSlotId() {
        return slotId;
    }

    public String toJson() {
        JSONObject js = new JSONObject();
        try {
            js.put(StringDecoder.decode(new byte[]{}, 21), adType);
            js.put(StringDecryptor.decryptString(new byte[]{}, 192), url);
            js.put(StringDecoder.decode(new byte[]{}, 198), source);
            js.put(StringDecoder.decode(new byte[]{}, 207), extra);
            js.put(StringDecoder.decode(new byte[]{}, 17), name);
            js.put(StringDecryptor.decryptString(new byte[]{}, 186), slotId);
            js.put(StringDecoder.decode(new byte[]{}, 0), tag);
            js.put(StringDecryptor.decryptString(new byte[]{}, 113), payload);
            return js.toString();
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and an empty string is returned
            // instead of partial JSON.
            e.printStackTrace();
        }
        return "";
    }

    public void setData(String url, String source, String extra, int adType) {
        this.url = url;
        this.source = source;
        this.extra = extra;
        this.adType = adType;
    }

    public AdInfo(String name, String slotId, String tag, String payload) {
        super();
        this.name = name;
        this.slotId = slotId;
        this.tag = tag;
        this.payload = payload;
    }

}
