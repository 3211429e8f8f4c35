/*
 * Holds an integer type and a content string, built either directly or from a broadcast Intent's
 * extras.
 */
package com.vivo.mobilead.util.intent;

import android.content.Intent;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class BroadcastMessage {

    public int type;
    public String content;

    public BroadcastMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null intent leaves type at 0 and content null. A missing int extra also gives type 0.
     */
    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 40), 0);
            content = intent.getStringExtra(StringDecryptor.decode(new byte[]{}, 41));
        }
    }
}
