package app.aeps.util;

import android.content.Context;

/** The login session under the name some callers import; see app.util.SessionManager. */
public class SessionManager extends app.util.SessionManager {
    public SessionManager(Context context) {
        super(context);
    }
}
