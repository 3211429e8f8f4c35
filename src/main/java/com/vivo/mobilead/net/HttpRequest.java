/*
 * Sends one HTTP request described by an ApiRequest and returns whatever that request's own parse
 * method builds from a 200 response. request() checks that networking is allowed and the request
 * is not cancelled, turns the header map into a form body for request id 2, and opens a
 * connection, optionally to an address found through HTTP DNS with the original host kept for TLS.
 * It then writes the body, reads the status, and hands the stream to params.parse and
 * params.handleResult. Any failure after the connection attempt ends in a RequestException with
 * code 40216, which requestWithRetry catches to try again.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class HttpRequest extends BaseRequest {
    /**
     * Source of the URL, request id, header map, cancel state, parsing and result handling; set by
     * both constructors.
     */
    private ApiRequest params;
    /**
     * Defaults to false, so the one-argument constructor never resolves through HTTP DNS and
     * leaves url, appId, appKey and referer null; those four fields are read only by the DNS
     * failure report.
     */
    private boolean useHttpDns = false;
    private String url;
    private String appId;
    private String appKey;
    private String referer;

    public HttpRequest(ApiRequest apiRequest) {
        params = apiRequest;
    }

    /**
     * Calls request() up to i times and returns the first result; each RequestException is logged
     * and dropped. For example, with i = 3, attempts 0, 1 and 2 run, and if all fail the loop
     * exits and a 40216 error is thrown. With i <= 0 no attempt is made. Blocked-network and
     * cancellation errors are retried too, so they fail i times. Exceptions other than
     * RequestException are not caught here and end the loop at once.
     */
    public Object requestWithRetry(int i) throws RequestException {
        int i2 = 0;
        while (i2 < i) {
            LogUtil.d(StringDecryptor.decode(new byte[]{}, 145), StringDecryptor.decode(new byte[]{}, 66) + i2);
            try {
                return request();
            } catch (RequestException unused) {
                LogUtil.e(StringDecryptor.decode(new byte[]{}, 161), StringDecryptor.decode(new byte[]{}, 165));
                i2++;
            }
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 241));
    }

    public HttpRequest(ApiRequest apiRequest,
                       boolean useHttpDns,
                       String url,
                       String appId,
                       String appKey,
                       String referer) {
        params = apiRequest;
        this.useHttpDns = useHttpDns;
        this.url = url;
        this.appId = appId;
        this.appKey = appKey;
        this.referer = referer;
    }

    public Object request() throws RequestException {
        // The block check runs only when the manager holds a context; with a null context the
        // request goes ahead unchecked.
        if (AdManager.getInstance().getContext() != null && NetworkUtil.isRequestBlocked(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecryptor.decode(new byte[]{}, 42));
        }
        String url = params.getUrl();
        // A request that is cancelled but already finished is still sent; only cancelled and
        // unfinished requests fail, with the separate code 402127.
        if (params.isCancelled() && !params.isFinished()) {
            throw new RequestException(402127, StringDecoder.decode(new byte[]{}, 36));
        }
        LogUtil.d(StringDecryptor.decode(new byte[]{}, 196), StringDecryptor.decode(new byte[]{}, 4) + url + StringDecoder.decode(new byte[]{}, 114));
        int requestId = params.getRequestId();
        Uri.Builder builder = new Uri.Builder();
        // Only request id 2 turns the header map into form fields; for other ids the builder stays
        // empty. A null map is treated as empty. For example, entries a=1 and b=2 yield the
        // encoded query a=1&b=2, which becomes the body.
        if (requestId == 2) {
            Map<String, String> headers = params.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }

        String encodedQuery = builder.build().getEncodedQuery();
        LogUtil.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 249) + url);

        // Declared outside the try blocks so the cleanup code and the code after the try can reach
        // them; success and result carry the outcome past the catches.
        HttpURLConnection httpURLConnection = null;
        BufferedOutputStream bufferedOutputStream = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean success = false;
        Object result = null;
        try {
            try {
                URL requestUrl = new URL(url);
                // HTTP DNS is used only when this instance asked for it, the remote config switch
                // equals 1, and the device check passes; otherwise the URL is opened as given.
                if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                    String host = requestUrl.getHost();
                    String[] ipsByHostSync = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decode(new byte[]{}, 164), host);
                    if (ipsByHostSync != null && ipsByHostSync.length > 0) {
                        // Only the first resolved address is used. The host in the URL string is
                        // replaced by that address, and the original host is passed on for TLS and
                        // also set as a request property.
                        String ipv4 = ipsByHostSync[0];
                        httpURLConnection = openConnection(url.replaceFirst(host, ipv4), true, host);
                        httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 144), host);
                    } else {
                        // With no address, the plain URL is used, and the failure is reported on a
                        // small thread pool so the report does not delay this request.
                        httpURLConnection = openConnection(url);
                        ThreadUtils2.executeOnSmallPool(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                ReportUtils.reportHttpDnsFailure(
                                        HttpRequest.this.url,
                                        HttpRequest.this.appId,
                                        HttpRequest.this.appKey,
                                        HttpRequest.this.referer
                                );
                            }
                        });
                    }
                } else {
                    httpURLConnection = openConnection(url);
                }

                // Both connect and read time out after 10 seconds, which surface as IOExceptions
                // caught below.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                // Id 1 sets its method explicitly, id 2 sends a body, and any other id keeps
                // HttpURLConnection's default method, GET.
                if (requestId != 2) {
                    if (requestId == 1) {
                        httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 179));
                    }
                } else {
                    // Output must be enabled and the fixed length set before getOutputStream
                    // connects. The length is the body's byte count, so the body is sent in one
                    // piece, not chunked.
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                    httpURLConnection.setRequestMethod(StringDecryptor.decode(new byte[]{}, 75));
                    outputStream = httpURLConnection.getOutputStream();
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                    bufferedOutputStream.write(encodedQuery.getBytes(params.getBaseUrl()));
                    bufferedOutputStream.flush();
                    // The streams are closed and nulled right away so the cleanup blocks below do
                    // not close them again.
                    bufferedOutputStream.close();
                    bufferedOutputStream = null;
                    outputStream.close();
                    outputStream = null;
                }

                // Reading the header fields makes the connection send the request if it has not
                // been sent yet; the multi-valued headers are collapsed to single values for
                // HttpResponse.
                Map<String, String> responseHeaders = HttpUtils.toSingleValueMap(httpURLConnection.getHeaderFields());
                LogUtil.d(StringDecryptor.decode(new byte[]{}, 145), StringDecryptor.decode(new byte[]{}, 245) + httpURLConnection.getResponseCode());
                // Only status 200 counts as success; any other code, other 2xx codes included,
                // leaves success false and ends in the 40216 error after the catches.
                if (httpURLConnection.getResponseCode() == 200) {
                    inputStream = httpURLConnection.getInputStream();
                    // A null parse result still counts as success: handleResult is skipped and
                    // null is returned to the caller.
                    result = params.parse(new HttpResponse(inputStream, responseHeaders));
                    if (result != null) {
                        params.handleResult(result);
                    }
                    success = true;
                } else {
                    LogUtil.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 238) + "false");
                }
            } catch (EOFException eOFException) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 204), eOFException);
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decode(new byte[]{}, 247) + closeException);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecryptor.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 175) + closeException);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 150) + closeException);
                    }
                }
            } catch (IOException e) {
                LogUtil.e(StringDecryptor.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 165), e);
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 215), StringDecryptor.decode(new byte[]{}, 72) + closeException);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecryptor.decode(new byte[]{}, 190), StringDecryptor.decode(new byte[]{}, 194) + closeException);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 39), StringDecryptor.decode(new byte[]{}, 216) + closeException);
                    }
                }
            } catch (Exception e2) {
                // also covers a RequestException thrown while parsing the response
                LogUtil.e(StringDecoder.decode(new byte[]{}, 45), StringDecryptor.decode(new byte[]{}, 7), e2);
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 90) + closeException);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecryptor.decode(new byte[]{}, 109), StringDecryptor.decode(new byte[]{}, 239) + closeException);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeException) {
                        LogUtil.e(StringDecryptor.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 231) + closeException);
                    }
                }
            }
        } catch (Throwable th) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 133) + closeException);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecryptor.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 206) + closeException);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecryptor.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 139) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }

        // On success, the response stream stays open through parsing and handleResult and is
        // closed only here, before disconnecting.
        if (success) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecryptor.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 175) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return result;
        }

        // Every path that reaches this point failed, whether by a non-200 status or a caught
        // exception, so all of them end in the same 40216 error.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 197));
    }

    /**
     * Opens the URL as given, with no host override and the default SSL setup.
     */
    private HttpURLConnection openConnection(String str) throws IOException {
        return openConnection(str, false, "");
    }

    /**
     * When z is true, str holds an IP address in place of the host, and str2 is the original host
     * name. The SNI socket factory and the verifier then make the TLS handshake and the
     * certificate check use that name. A non-HTTPS connection is returned unchanged whatever z is.
     */
    private HttpURLConnection openConnection(String str, boolean z, final String str2) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            if (z) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                httpsURLConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsURLConnection));
                // the URL host was replaced by an IP, so verify against the original host name
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String str, SSLSession sSLSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str2, sSLSession);
                    }
                });
            } else {
                // Plain HTTPS connections get the shared default SSL factory from HttpUtils.
                HttpUtils.setDefaultSslFactory((HttpsURLConnection) httpURLConnection);
            }
        }
        return httpURLConnection;
    }
}
