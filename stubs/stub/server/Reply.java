/* Part of the stand-in backend (see StandInServer): one answer. */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int status;
    public final String body;
    public final String contentType;
    /** The body's bytes: body in UTF-8, or the bytes of a binary answer (image). */
    public final byte[] bytes;

    public Reply(int status, String body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
        this.bytes = body.getBytes(StandardCharsets.UTF_8);
    }

    private Reply(int status, byte[] bytes, String contentType) {
        this.status = status;
        this.body = "";
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Reply binary(int status, byte[] bytes, String contentType) {
        return new Reply(status, bytes, contentType);
    }

    public static Reply json(int status, JSONObject body) {
        return new Reply(status, body.toString(), "application/json");
    }

    /** {"status": status, "message": message} */
    public static Reply error(int status, String message) {
        try {
            return json(status, new JSONObject().put("status", status).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
