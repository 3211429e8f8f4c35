// Stand-in for the vendor account/pay SDK's request front: each request runs as an HttpLoadTask on a worker thread.
package com.vivo.unionsdk.loader;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class DataRequest {
    /** A request whose answer is parsed. */
    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, 1, params, listener, parser);
    }

    /** A load of an answer or a file. */
    public static void load(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, 0, params, listener, parser);
    }

    public static void load(String url, int requestType, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, requestType, params, listener, parser);
    }

    /** A report whose answer is not read. */
    public static void send(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, 1, params, listener, parser);
    }

    private static void run(String url, int requestType, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpLoadTask(copy, requestType, url, listener, parser));
    }
}
