package net.jalvovia;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.sdk.manager.ReportHelper;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String url;

    // a loopback server that answers "<method> <uri> <body>"
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = exchange.getRequestBody();
            for (int b; (b = body.read()) != -1; ) {
                in.write(b);
            }
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in).trim()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostSyncAndAsync() throws Exception {
        HttpResponse get = new HttpFacade().get(url);
        assertEquals(200, get.getCode());
        assertEquals("GET /r", get.getMessage());
        assertEquals("POST /r data", new HttpFacade().postString(url, "data").getMessage());

        // the report helper posts on its pool and hands back the body
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        ReportHelper.request(url, results::add);
        assertEquals("POST /r", results.poll(10, TimeUnit.SECONDS));
        HttpClientManager.getInstance().getAsync(url, null, results::add, "t");
        assertEquals("GET /r", ((HttpResponse) results.poll(10, TimeUnit.SECONDS)).getMessage());
        HttpClientManager.getInstance().postStringAsync(url, "x", results::add, "t");
        assertEquals("POST /r x", ((HttpResponse) results.poll(10, TimeUnit.SECONDS)).getMessage());
    }

    @Test
    public void failuresAndUrlParams() throws Exception {
        server.stop(0);
        assertEquals(500, new HttpFacade().get(url).getCode());
        BlockingQueue<HttpResponse> results = new ArrayBlockingQueue<>(1);
        HttpClientManager.getInstance().getAsync(url, null, results::add, "t");
        assertEquals(-1, results.poll(10, TimeUnit.SECONDS).getCode());

        // each parameter is appended once (the separators are hidden strings, empty at run time)
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        HttpClientManager client = HttpClientManager.getInstance();
        assertEquals("http://h/pa1b2", client.buildUrl("http://h/p", params));
        assertEquals("http://h/p", client.buildUrl("http://h/p", null));
    }
}
