/*
 * Thin front over the HttpClientManager singleton: the constructor makes sure the shared client
 * exists, GET calls go to get3, and POST calls pass through execute to post4 with an extra Android
 * log line. ResponseListener is the callback type the manager's queued methods report to.
 */
package net.jalvovia;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpFacade {
    public HttpFacade(){
        // This RequestConfig is discarded; the client's timeouts come from the one the manager
        // builds.
        new RequestConfig();
        initClient();
    }

    public final HttpResponse execute(String url, RequestBody body) {
        String logData = StringDecoder.decode(new byte[]{}, 127) + url + StringDecoder.decode(new byte[]{}, 22) + body.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 102), logData);
        return HttpClientManager.getInstance().post4(url, body);
    }

    public interface  ResponseListener{
        void onResult(HttpResponse response);
    }

    public HttpResponse get(String url){
       return getSync(url, null);
    }

    public final void initClient() {
        HttpClientManager.getInstance();
    }


    public HttpResponse getSync(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().get3(url, params);
        }
        catch (Exception e){
        }
        // Reached only if get3 throws, returning a blank response with code 500.
        return new HttpResponse();
    }


    public HttpResponse postString(String url, String content) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse(StringDecryptor.decode(new byte[]{}, 43)), content);
        return execute(url, requestBody);

    }

}
