/* Part of the stand-in backend (see StandInServer): one request as a route sees it. */
package stub.server;

import com.sun.net.httpserver.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Headers headers;
    public final String body;
    /** The body's bytes as sent (a multipart upload's file bytes are read from these). */
    public final byte[] bytes;

    Call(String method, String path, String rawQuery, Headers headers, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.query = StandInServer.decodeForm(rawQuery);
        this.headers = headers;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
    }

    /** The body as JSON; an empty object when it is empty or a form. */
    public JSONObject json() {
        String text = body.trim();
        if (!text.startsWith("{")) return new JSONObject();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Malformed JSON body", e);
        }
    }

    /** A value by name from the query, the JSON body or a form body; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        JSONObject json = json();
        if (json.has(name)) return json.optString(name);
        return body.trim().startsWith("{") ? null : StandInServer.decodeForm(body).get(name);
    }

    /** The last segment of the path. */
    public String lastSegment() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    public String bearer() {
        String value = header("Authorization");
        return value != null && value.startsWith("Bearer ") ? value.substring(7) : null;
    }
}
