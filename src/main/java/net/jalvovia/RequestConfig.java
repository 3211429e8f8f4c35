/*
 * Holds the timeouts, in seconds, that HttpClientManager reads once when building its client. The
 * params map is a LinkedHashMap, so toString lists entries in the order they were added.
 */
package net.jalvovia;

import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class RequestConfig {

    public int connectTimeout = 60;
    public int readTimeout = 60;

    public Map<String, String> params = new LinkedHashMap<>();
    public int writeTimeout = 60;

    public RequestConfig(){}

    @Override
    public String toString() {
        return StringDecryptor.decode(new byte[]{}, 134) + connectTimeout +
                StringDecoder.decode(new byte[]{}, 95) + params +
                StringDecryptor.decode(new byte[]{}, 159) + readTimeout +
                StringDecoder.decode(new byte[]{}, 24) + writeTimeout +
                "}";
    }
}
