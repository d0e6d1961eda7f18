/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * Call: one request as a handler sees it (path, JSON body, headers, the store).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** One request: the path, its JSON body (query parameters are merged in), headers and the store. */
public class Call {

    public final String path;
    public final JsonObject body;
    public final Store store;
    private final Map<String, List<String>> headers;

    Call(String path, JsonObject body, Map<String, List<String>> headers, Store store) {
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.store = store;
    }

    /** A body field as text (numbers and booleans as written), or null when absent or JSON null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A body field as trimmed text, "" when absent. */
    public String text(String name) {
        String s = str(name);
        return s == null ? "" : s.trim();
    }

    /** A body field as an int, def when absent or not a number. */
    public int integer(String name, int def) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A body field as a long, def when absent or not a number. */
    public long number(String name, long def) {
        try {
            return Long.parseLong(text(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A body field read as a flag: true, "true" or "1" (any case) is true. */
    public boolean flag(String name) {
        String s = text(name);
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /** The first value of a request header, or null. */
    public String header(String name) {
        List<String> v = headers == null ? null : headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The user of the session the request carries (header "skey" or body field "skey"), or null. */
    public Store.User sessionUser() {
        String key = header("skey");
        if (key == null) {
            key = str("skey");
        }
        return store.sessionUser(key);
    }
}
