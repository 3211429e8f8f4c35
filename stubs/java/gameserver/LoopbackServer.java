// Stand-in for the game's own server (net cash, invite, PvP, CD keys, notices ...): on loopback, answers each call with a reply built from the request.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A call is a POST to /METHOD with a JSON body; the reply is {"code":0,"msg":"ok","method":METHOD,"data":BODY}
 * unless a test set its own reply for the method. Only the launcher or a test starts it.
 */
public class LoopbackServer {
    /** Each call as "METHOD BODY", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** A test's own reply for a method. */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    private LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static LoopbackServer start() throws IOException {
        LoopbackServer s = new LoopbackServer();
        s.server.start();
        return s;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        requests.add(method + " " + body);
        String reply = replies.get(method);
        if (reply == null) {
            try {
                Object data = body.startsWith("{") ? new JSONObject(body) : body;
                reply = new JSONObject().put("code", 0).put("msg", "ok").put("method", method).put("data", data).toString();
            } catch (JSONException e) {
                reply = "{\"code\":1,\"msg\":\"bad request\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
