/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * MerchantServer: the HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that answers the
 * paths the app's managers post to, from the state in Store.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (the app's config names port {@link #PORT}) or run alone:
 * {@code java -cp <classes>:<gson.jar> stubs.server.MerchantServer [port]} from the project root.
 * Every request is a POST of a JSON body to /&lt;path&gt;; every reply is a JSON object with
 * "result" and "message", except a file download (a GET with query parameters works too), whose
 * body is the file's bytes.
 */
public class MerchantServer {

    /** The port src/main/assets/config.xml points the app at. */
    public static final int PORT = 18765;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Handlers handlers;
    private final Map<String, JsonObject> lastRequests = new HashMap<>();

    private MerchantServer(HttpServer http, ExecutorService pool, Store store, Handlers handlers) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.handlers = handlers;
    }

    /** Loads the seed data and starts answering on 127.0.0.1:port. */
    public static MerchantServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        MerchantServer server = new MerchantServer(http, pool, Store.load(), Handlers.all());
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live state; lock on it while reading it from a test. */
    public Store store() {
        return store;
    }

    /** The last SMS code the server sent to a phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /** The code the last captcha picture shows, or null. */
    public String lastCaptcha() {
        synchronized (store) {
            return store.captcha;
        }
    }

    /** The body of the last request to a path (e.g. "spay/user/spayRegis"), or null. */
    public JsonObject lastRequest(String path) {
        synchronized (store) {
            JsonObject o = lastRequests.get(path);
            return o == null ? null : o.deepCopy();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            JsonObject body = parseBody(ex);
            if (body == null) {
                reply = Reply.text("400", "请求数据格式错误");
            } else {
                Handlers.Handler handler = handlers.get(path);
                if (handler == null) {
                    status = 404;
                    reply = Reply.text("404", "接口不存在: " + path);
                } else {
                    synchronized (store) {
                        lastRequests.put(path, body);
                        reply = handler.handle(new Call(path, body, ex.getRequestHeaders(), store));
                        if (path.equals(UpgradePaths.DOWNLOAD) && reply.bytes() == null) {
                            status = 404; // a missing package, as a file server answers it
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text("500", "服务器内部错误");
        }
        byte[] out = reply.bytes() != null ? reply.bytes() : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
            reply.bytes() != null ? reply.contentType() : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON object of the body with the query parameters added; null when the body is not an object. */
    private static JsonObject parseBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body;
        if (text.isEmpty()) {
            body = new JsonObject();
        } else {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) {
                    return null;
                }
                body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (!body.has(name)) {
                    body.addProperty(name, value);
                }
            }
        }
        return body;
    }

    /** Runs the stand-in alone until the process is stopped. Optional argument: the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        final MerchantServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("商户服务替身已启动: http://127.0.0.1:" + server.port() + "/");
    }
}
