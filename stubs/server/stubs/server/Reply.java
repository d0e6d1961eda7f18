/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * Reply: one answer, {"result":"<code>","message":<string>} plus any extra top-level fields.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The JSON object a path answers with. "result" is always a string, as the app's server sends it. */
public class Reply {

    private final JsonObject json = new JsonObject();
    /** An HTML page sent instead of the JSON object, or null. */
    private String page;

    private Reply(String result, String message) {
        json.addProperty("result", result);
        json.addProperty("message", message);
    }

    /** A reply whose "message" is plain text. */
    public static Reply text(String result, String message) {
        return new Reply(result, message);
    }

    /** A reply whose "message" is the JSON text of the given object (serialized with Gson). */
    public static Reply json(String result, Object message) {
        String text = message instanceof JsonElement ? message.toString() : Store.GSON.toJson(message);
        return new Reply(result, text);
    }

    /** A web page (HTML) instead of JSON, for pages the app opens in a web view. */
    public static Reply page(String html) {
        Reply r = new Reply("200", "");
        r.page = html;
        return r;
    }

    /** The HTML of a page reply, or null for a JSON reply. */
    public String page() {
        return page;
    }

    /** Adds a top-level field next to result and message. */
    public Reply with(String name, Object value) {
        json.add(name, Store.GSON.toJsonTree(value));
        return this;
    }

    public String result() {
        return json.get("result").getAsString();
    }

    public JsonObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
