/*
 * Runs one HTTP request against a fixed URL and reports through DataLoadListener: on HTTP 200 with
 * a parser, the body is read as text, parsed as JSON and passed to the parser; otherwise a
 * StreamLoadCallback receives the raw response stream and any other listener gets a failure.
 * Parameters, when present, are extended with a signature pair from UrlHelpers and written as a
 * form-encoded body, or JSON when jsonBody is set. Failures map to LoadError codes 0 (exception),
 * 1 (parse), 2 (no parsable result), and the finally block closes any opened stream and
 * disconnects.
 */
package com.vivo.unionsdk.loader;

import android.text.TextUtils;

import com.vivo.unionsdk.account.ReportController;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

public class HttpLoadTask extends SafetyTask {
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    private DataLoadListener listener;
    private DataParser parser;

    private HashMap<String, String> params;
    private String url;
    private int requestType = 0;
    private boolean jsonBody = false;

    public HttpLoadTask(HashMap<String, String> params, int requestType, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Each key and value is URL-encoded as UTF-8, a null value becomes empty, and every pair is
     * followed by '&', so the result keeps a trailing '&'. Example: {a: "x y"} gives "a=x+y&"; an
     * empty map gives "".
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(param.getKey(), CHARSET.name()));
                encodedParams.append('=');
                String paramValue = param.getValue();
                encodedParams.append(paramValue == null ? "" : URLEncoder.encode(paramValue, CHARSET.name()));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // When reporting is disabled the task returns without calling the listener at all.
        if (!ReportController.getInstance().isEnabled()) return;
        HttpURLConnection conn = null;
        InputStream is = null;
        // 0 正常结束 1 异常已处理 2 未处理的错误，决定关闭流失败时的日志内容
        int outcome = 2;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();

            // requestType 1 selects one request method; any other value selects the other.
            if (requestType == 1) {
                conn.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 185));
            } else {
                conn.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 238));
            }
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            if (jsonBody)
                conn.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 178), StringDecryptor.decryptString(new byte[]{}, 154));
            if (params != null) {
                // The pair is added only when at least two elements come back and both are
                // non-empty; it is put into the caller's own map, so that map changes.
                String[] kv = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;
                if (kv.length > 1){
                    key = kv[0];
                    value = kv[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    params.put(key,value);
                }

                // Writing a body happens only when params is non-null.
                PrintWriter out = new PrintWriter(conn.getOutputStream());
                if (jsonBody) {
                    out.write(new JSONObject(params).toString());
                } else
                    out.write(encodeParams(params));
                out.flush();
                out.close();
            }
            // A null parser sends even a 200 response to the else branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a separator is appended after every
                    // line.
                    buffer.append(line).append(StringDecoder.decodeString(new byte[]{}, 5));
                }
                // An exception thrown by the listener's success callback is also caught here and
                // reported as code 1.
                try {
                    LoadResult container = parser.parseData(new JSONObject(buffer.toString()));
                    if (listener != null) listener.onDataLoadSucceeded(container);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 73), StringDecryptor.decryptString(new byte[]{}, 229), e);
                }
            } else {
                // The stream is closed in finally right after the callback returns, so the
                // callback must finish reading before returning; for error statuses getInputStream
                // throws, which ends in code 0 below.
                if (listener instanceof StreamLoadCallback) {
                    is = conn.getInputStream();
                    if (is == null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((StreamLoadCallback) listener).onDataLoaded(is);
                    }
                } else {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    }
                }
            }
            // Reached only when nothing above threw.
            outcome = 0;
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 177), StringDecoder.decodeString(new byte[]{}, 234), e);
            outcome = 1;
        } finally {
            // A close failure is only logged, with the message chosen by outcome.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    if (outcome == 0) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 213), StringDecoder.decodeString(new byte[]{}, 16), e);
                    } else if (outcome == 1) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 167), StringDecoder.decodeString(new byte[]{}, 148), e);
                    } else {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 203), StringDecryptor.decryptString(new byte[]{}, 121), e);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
