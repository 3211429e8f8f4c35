/*
 * Checks whether a URL answers with an HTTP status from 200 to 399, optionally resolving its host
 * through HttpDNS first. isUrlAvailable gets its connection from openSniConnection, either against
 * the first resolved IP, with the original host kept for TLS SNI and hostname checks, or against
 * the URL as given. The four report values from the constructor are used only when HttpDNS returns
 * no address, for a fallback report sent on a small thread pool. Every failure is logged and
 * yields false.
 */
package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceConfig2;
import com.vivo.mobilead.cache2.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class UrlChecker extends BaseRequest {

    private boolean useHttpDns = false;
    private String reportTag;
    private String reportAction;
    private String reportParam;
    private String reportExtra;

    public UrlChecker(boolean useHttpDns, String reportTag, String reportAction, String reportParam, String reportExtra) {
        this.useHttpDns = useHttpDns;
        this.reportTag = reportTag;
        this.reportAction = reportAction;
        this.reportParam = reportParam;
        this.reportExtra = reportExtra;
    }

    /**
     * Returns false without connecting only when a context exists and the network is reported
     * unavailable; with a null context the check is skipped and a connection is still attempted.
     */
    public boolean isUrlAvailable(String urlString) {
        Context context = AdManager.getInstance().getContext();
        if (context != null && NetworkUtil.isNetworkUnavailable(AdManager.getInstance().getContext())){
            return false;
        }
        boolean result = false;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(urlString);
            // HttpDNS is tried only when the caller asked for it, the config switch equals 1 and
            // the device check passes; in every other case the URL is opened as given.
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                final String host = url.getHost();
                String[] ipAddresses = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decode(new byte[]{}, 252), host);
                if (ipAddresses != null && ipAddresses.length > 0) {
                    // Only the first resolved address is used; any further addresses are ignored.
                    String ip = ipAddresses[0];
                    String newUrl = urlString.replaceFirst(host, ip);
                    // Passing true installs the SNI socket factory and a verifier that checks the
                    // certificate against the original host instead of the IP in the URL.
                    connection = openSniConnection(new URL(newUrl), true, host);
                    // the request goes to the resolved IP, so the original host is sent as a header
                    connection.setRequestProperty(StringDecryptor.decryptString(new byte[]{}, 41), host);
                } else {
                    connection = openConnection(url);
                    // HttpDNS gave no address: report it in the background
                    ThreadUtils2.executeOnSmallPool(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            ReportUtils.reportHttpDnsFallback(
                                    getReportTag(UrlChecker.this),
                                    getReportAction(UrlChecker.this),
                                    getReportParam(UrlChecker.this),
                                    getReportExtra(UrlChecker.this)
                            );
                        }
                    });
                }
            } else{
                connection = openConnection(url);
            }

            // Allows 10 seconds each for connecting and for reading; a timeout surfaces as an
            // IOException and leaves the result false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 121));
            connection.setRequestProperty(StringDecryptor.decryptString(new byte[]{}, 189), DeviceConfig2.getInstance().getHeaderValue());
            // getResponseCode sends the request and blocks until the status line arrives or a
            // timeout or error ends it.
            int statusCode = connection.getResponseCode();
            LogUtil.debug(
                    StringDecoder.decode(new byte[]{}, 81),
                    StringDecoder.decode(new byte[]{}, 81) + statusCode);
            // Any 2xx or 3xx status counts as available; for example, 302 gives true and 404 gives
            // false.
            result = statusCode >= 200 && statusCode <= 399;

        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 33), StringDecryptor.decryptString(new byte[]{}, 144), e);
        } catch (IOException e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 136), StringDecryptor.decryptString(new byte[]{}, 158), e);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 49), e);
        } finally {
            // Errors during cleanup are caught and logged, so they cannot escape the finally
            // block, and the computed result is still returned.
            try {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 97) + e);
            }
        }
        return result;
    }

    /**
     * The plain path: SNI is off, so the empty origin host is never used.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        return openSniConnection(url, false, "");
    }

    /**
     * Non-HTTPS URLs are returned as opened; openConnection does not connect yet, so the timeouts
     * and headers set by the caller still take effect.
     */
    private HttpURLConnection openSniConnection(URL url, boolean useSni, final String originHost) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useSni) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                TlsSniSocketFactory socketFactory = new TlsSniSocketFactory(httpsConnection);
                httpsConnection.setSSLSocketFactory(socketFactory);
                httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The session is verified against originHost rather than the hostname
                        // argument, which is the IP when the connection goes through a resolved
                        // address.
                        HostnameVerifier v = HttpsURLConnection.getDefaultHostnameVerifier();
                        return v.verify(originHost, session);
                    }
                });
            } else {
                // HTTPS without SNI gets its socket factory from HttpUtils.
                HttpUtils.setDefaultSslFactory((HttpsURLConnection) connection);
            }
        }
        return connection;
    }

    /**
     * Static accessors used by the anonymous runnable; each returns the value given to the
     * constructor unchanged, null included.
     */
    public static String getReportTag(UrlChecker urlChecker) {
        return urlChecker.reportTag;
    }

    public static String getReportAction(UrlChecker urlChecker) {
        return urlChecker.reportAction;
    }

    public static String getReportParam(UrlChecker urlChecker) {
        return urlChecker.reportParam;
    }

    public static String getReportExtra(UrlChecker urlChecker) {
        return urlChecker.reportExtra;
    }
}
