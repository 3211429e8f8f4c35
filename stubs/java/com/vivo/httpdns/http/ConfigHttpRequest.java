// Stands in for the vendor HTTP-DNS SDK's HTTP call: sends a request's params to its current server and reads the answer.
package com.vivo.httpdns.http;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.RequestChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ConfigHttpRequest {
    private static final int TIMEOUT_MS = 5000;
    private final HttpRequest request;
    private final Config config;
    private final SSLSocketFactory socketFactory;
    private final HostnameVerifier hostnameVerifier;

    public ConfigHttpRequest(HttpRequest request, Config config, SSLSocketFactory socketFactory, HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.socketFactory = socketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse send() throws HttpException {
        return execute();
    }

    // throws when the request cannot be made; a failed connection gives an error response
    public HttpResponse execute() throws HttpException {
        String server = request.getServerAddress();
        if (TextUtils.isEmpty(server)) {
            throw new HttpException("no server for " + request.getHost());
        }
        Map<String, String> params = request.getParams();
        if (!RequestChecker.checkHttps(request, config) || !RequestChecker.checkParams(request, params, config)) {
            throw new HttpException("request not allowed by the config: " + request.getRequestSummary());
        }
        Uri.Builder uri = new Uri.Builder().scheme(request.isHttps() ? "https" : "http").encodedAuthority(server).path("/");
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, connection.getResponseMessage(), read(in), null);
        } catch (IOException e) {
            return new HttpResponse(-1, e.toString(), null, new HttpException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
