package app.util;

import android.content.Context;

/** The login session under the name some callers import; see app.util.SessionManager. */
public class AuthSession extends app.util.SessionManager {
    public AuthSession(Context context) {
        super(context);
    }
}
