// The app backend's small replacement, for tests and the start command: an HTTP server on this
// machine (JDK com.sun.net.httpserver) that answers every endpoint the app calls, routed on the
// path alone, with the {"code","msg","data"} envelope of utils/HttpUtils. The app reaches it
// through the system property favoread.server. Endpoint work and state are in Backend.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    private final int askedPort;
    private HttpServer http;
    private Backend backend;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public StubServer(int port) {
        askedPort = port;
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), askedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend = new Backend(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** What the server holds, for tests that check it directly. */
    public Backend backend() {
        return backend;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] file = backend.file(path);
            if (file != null) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8";
                send(ex, 200, type, file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            try {
                // Every value in the app's body is a string; the Content-Type is not relied on.
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) body).entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            } catch (RuntimeException e) {
                p.clear();
            }
            Map<String, Object> out = new LinkedHashMap<>();
            int status = 200;
            try {
                Object data = backend.call(path, p);
                out.put("code", 0);
                out.put("msg", "ok");
                out.put("data", data);
            } catch (Backend.Err e) {
                if (e.code == 404) status = 404;
                out.put("code", e.code);
                out.put("msg", e.getMessage());
                out.put("data", new LinkedHashMap<>());
            } catch (RuntimeException e) {
                status = 500;
                out.put("code", 1);
                out.put("msg", String.valueOf(e));
                out.put("data", new LinkedHashMap<>());
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }
}
