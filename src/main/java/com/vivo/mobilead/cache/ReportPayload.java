/*
 * Gathers four strings and turns them into a JSONObject. tag and summary default to empty strings,
 * while title and content stay null until they are set.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

public class ReportPayload {
    private String tag = "";
    private String summary = "";
    private String title;
    private String content;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null after logging if building the object throws, so callers must check for null.
     * org.json's put with a null value removes the key, so an unset title or content is left out
     * of the output.
     */
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, 131), title);
            obj.put(StringDecryptor.decryptString(new byte[]{}, 251), content);
            obj.put(StringDecoder.decode(new byte[]{}, 28), tag);
            obj.put(StringDecoder.decode(new byte[]{}, 96), summary);
            return obj;
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 24), StringDecryptor.decryptString(new byte[]{}, 153)+e);
        }
        return null;
    }
}
