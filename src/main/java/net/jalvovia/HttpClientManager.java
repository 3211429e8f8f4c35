/*
 * Wraps one shared OkHttp client and runs blocking and queued POST and GET calls whose results are
 * copied into an HttpResponse. The client is built once in the constructor with timeouts from a
 * new RequestConfig and no proxy, and getInstance hands out that one manager. Blocking methods run
 * on the calling thread, log failures and still return a response that keeps whatever fields were
 * set before the failure. Queued methods return at once and report to a ResponseListener from
 * OkHttp's callback thread. The byte and string helpers only choose a media type and pass on to
 * post4, postForBytes or postAsync.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpClientManager {

    /**
     * Log tag returned by getTag; it is static and not final, so reassigning it changes the tag
     * for every later log line.
     */
    public static String TAG = "HttpClientManager";
    /**
     * Stays null if building failed in the constructor; each call method then throws inside its
     * own try and returns or reports nothing useful.
     */
    public OkHttpClient client;
    public static ReentrantLock lock = new ReentrantLock();
    public static HttpClientManager instance;
    public RequestConfig config;
    /**
     * Code handed to listeners when a queued call fails before any HTTP status arrives, so it
     * cannot be confused with a real status or HttpResponse's default 500.
     */
    public static int errorCode = -1;

    public HttpClientManager(){
        try {
             // Timeouts are read only while the client is built, so changing config afterwards has
             // no effect on the client.
             config = new RequestConfig();

            // Proxy.NO_PROXY makes the client connect directly and ignore the system proxy
            // settings; any exception here is dropped and leaves client null.
            client = new OkHttpClient.Builder()
                     .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                     .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                     .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                     .proxy(Proxy.NO_PROXY)
                     .build();
        }
        catch (Exception e){
        }
    }

    public static HttpClientManager getInstance(){
        // The outer check avoids taking the lock once the manager exists; the inner check stops a
        // thread that waited on the lock from building a second manager.
        if (instance == null){
            lock.lock();
            if (instance == null){
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public HttpResponse post4(String url, RequestBody body){
        AppLog2.logInfo(getTag(), StringDecryptor.decode(new byte[]{}, 108) + url + StringDecoder.decode(new byte[]{}, 41) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        HttpResponse response = new HttpResponse();
        try {
            // Blocks until a reply arrives or a timeout ends, 60 seconds each by default.
            Response res  = client.newCall(request).execute();
            // The body field receives the HTTP status message and the message field receives the
            // full response text; string() reads the whole body into memory.
            response.setCode(res.code());
            response.setBody(res.message());
            response.setMessage(res.body().string());
        } catch (Exception e) {
            // If reading the body fails after setCode ran, the caller gets the real status with an
            // empty message; if the call itself fails, code stays 500.
            AppLog2.logDebugTraced(getTag(), e.getMessage());
        }
        return response;
    }

    public HttpResponse postForBytes(String url, RequestBody body){
        AppLog2.logInfo(getTag(), StringDecryptor.decode(new byte[]{}, 112) + url + StringDecoder.decode(new byte[]{}, 223) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        HttpResponse response = new HttpResponse();
        try {
            Response res  = client.newCall(request).execute();
            response.setCode(res.code());
            response.setBody(res.message());
            // bytes() reads the whole reply into one array; bodyBytes stays null when the call
            // fails.
            response.setBodyBytes(res.body().bytes());
        } catch (Exception e) {
            AppLog2.logDebugTraced(getTag(), e.getMessage());
        }
        return response;
    }

    /**
     * Sends raw bytes but reads the reply as text through post4, unlike postBinary, which returns
     * raw bytes through postForBytes.
     */
    public HttpResponse postBytes(String url, byte[] data){
        return post4(url, RequestBody.create(MediaType.parse(
                StringDecoder.decode(new byte[]{}, 202)),
                data));
    }

    public HttpResponse postStringBody(String url, String content) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse(
                        StringDecryptor.decode(new byte[]{}, 170))
                        , content);

        return post4(url, requestBody);
    }

    public HttpResponse postBinary(String url, byte[] data) {
        return postForBytes(url, RequestBody.create(MediaType.parse(
                        StringDecryptor.decode(new byte[]{}, 129)), data));
    }

    public void postStringAsync(String url, String content, HttpFacade.ResponseListener  listener, String tag) {
        postAsync(url, RequestBody.create(MediaType.parse(
                StringDecoder.decode(new byte[]{}, 198)), content), listener, tag);
    }

    /**
     * The tag is attached to the OkHttp request; the method returns before the call completes.
     */
    public final void postAsync(String url, RequestBody body, HttpFacade.ResponseListener listener, String tag) {
        AppLog2.logInfo(getTag(), StringDecoder.decode(new byte[]{}, 169) + url + StringDecryptor.decode(new byte[]{}, 190) + body.toString());
        try {
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();
            // One response object per call, filled by whichever callback OkHttp runs.
            HttpResponse response = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLog2.logInfo(getTag(), StringDecoder.decode(new byte[]{}, 237) + e.toString());
                    if (listener != null) {
                        // On failure the body field holds the exception message and message stays
                        // empty.
                        response.setCode(errorCode);
                        response.setBody(e.getMessage());
                        listener.onResult(response);
                    }
                }

                @Override
                public void onResponse(Call call, Response response1) throws IOException {
                    AppLog2.logInfo(getTag(), StringDecoder.decode(new byte[]{}, 33) + response1.toString());
                    if (listener != null) {
                        response.setCode(response1.code());
                        response.setBody(response1.message());
                        // If reading the body throws, the IOException leaves onResponse and the
                        // listener is not called.
                        response.setMessage(response1.body().string());
                        listener.onResult(response);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    // Appends the params to the url: the first one after the query separator when the url has none yet, the others after the pair separator
    public final String buildUrl(String url, Map<String, String> params) {
        // An empty map also returns the url unchanged, as a copy.
        if (params  == null){
            return url;
        }
        else {
            StringBuilder builder = new StringBuilder(url);
            boolean add = true;
            for (String key : params.keySet()){
                // The first key gets the query separator only if the url does not already contain
                // the checked text; every other key, and all keys when it does, gets the pair
                // separator. With two keys a and b and no separator in the url, the result is url,
                // separator, a, its value, pair separator, b, its value.
                if (add && !url.contains(StringDecoder.decode(new byte[]{}, 113))){
                    // Keys and values are appended without encoding, and a null value is appended
                    // as the text null.
                    builder.append(StringDecryptor.decode(new byte[]{}, 65)).append(key).
                            append(StringDecryptor.decode(new byte[]{}, 59)).
                            append(params.get(key));

                    add = false;
                } else {
                    builder.append(StringDecryptor.decode(new byte[]{}, 179)).
                            append(key).append(StringDecoder.decode(new byte[]{}, 136)).
                            append(params.get(key));
                }

            }
            return builder.toString();
        }
    }

    /**
     * Blocking GET on the url with params added by buildUrl; failures are printed to standard
     * error rather than AppLog2, leaving code 500.
     */
    public HttpResponse get3(String url, Map<String, String> params) {
        url = buildUrl(url, params);

        Request request = new Request.Builder().url(url).get().build();
        HttpResponse response = new HttpResponse();

        try {
            Response res  = client.newCall(request).execute();
            response.setCode(res.code());
            response.setBody(res.message());
            response.setMessage(res.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public void getAsync(String url, Map<String, String> params, HttpFacade.ResponseListener listener, String tag){
        try {
            // buildUrl runs inside the try, so its errors are swallowed like the request errors.
            url = buildUrl(url, params);
            Request request = new Request.Builder().url(url).tag(tag).get().build();
            HttpResponse response = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLog2.logInfo(getTag(), StringDecryptor.decode(new byte[]{}, 195) + e.toString());
                    if (listener != null) {
                        response.setCode(errorCode);
                        response.setBody(e.getMessage());
                        listener.onResult(response);
                    }
                }

                @Override
                public void onResponse(Call call, Response response1) throws IOException {
                    AppLog2.logInfo(getTag(), StringDecryptor.decode(new byte[]{}, 70) + response1.toString());
                    if (listener != null) {
                        response.setCode(response1.code());
                        response.setBody(response1.message());
                        response.setMessage(response1.body().string());
                        listener.onResult(response);
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public HttpResponse get2(String url) {
        return get3(url, null);
    }

}
