/* Part of the stand-in backend (see StandInServer): one answer. */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reply {
    public final int status;
    public final String body;
    public final String contentType;

    public Reply(int status, String body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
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
