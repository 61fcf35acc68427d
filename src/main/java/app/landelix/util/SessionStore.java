package app.landelix.util;

import android.content.Context;

/** The login session under the name the Aadhaar Pay screens import; see app.util.SessionManager. */
public class SessionStore extends app.util.SessionManager {
    public SessionStore(Context context) {
        super(context);
    }
}
