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
    /** A file's bytes sent instead of the JSON object (file), or null. */
    private byte[] bytes;
    private String contentType;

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

    /** A reply that is a file: its bytes are the whole body, with the given content type. */
    public static Reply file(byte[] bytes, String contentType) {
        Reply r = new Reply("200", "");
        r.bytes = bytes;
        r.contentType = contentType;
        return r;
    }

    /** The file's bytes of a file reply, else null. */
    public byte[] bytes() {
        return bytes;
    }

    public String contentType() {
        return contentType;
    }

    /** A web page (HTML) instead of JSON, for pages the app opens in a web view. */
    public static Reply page(String html) {
        return file(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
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
