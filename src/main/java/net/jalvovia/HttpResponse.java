/*
 * Carries the result of one HTTP call. Defaults of code 500 and empty strings are what callers see
 * when a request fails before anything is set. The manager stores the status message in body and
 * the reply text in message. bodyBytes is filled only by postForBytes and is null otherwise, and
 * timeMillis stays 0 in the shown methods.
 */
package net.jalvovia;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpResponse {

    public int code = 500;
    public byte[] bodyBytes;
    public String body = "";
    public String message = "";
    public long timeMillis = 0;

    public int getCode() {
        return code;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public String getBody() {
        return body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public void setMessage(String  s) {
        this.message = s;
    }

    public void setBody(String s) {
        this.body = s;
    }

    public String getMessage() {
        return message;
    }
    @Override
    public String toString() {
        // Joins the fields with decoded labels, quoting message and body.
        return StringDecoder.decode(new byte[]{}, 102) +
               message + '\'' +
                StringDecryptor.decode(new byte[]{}, 234) + code +
                StringDecryptor.decode(new byte[]{}, 163) + timeMillis +
                StringDecoder.decode(new byte[]{}, 152) + body + '\'' +
                '}';
    }
}
