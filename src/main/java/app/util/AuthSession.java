package app.util;

import android.content.Context;

/** The login session under the name some callers import; see app.util.SessionManager. */
public class AuthSession extends app.util.SessionManager {
    public AuthSession(Context context) {
        super(context);
    }

    /** Stores the token a screen was started with (the payment-acceptance fingerprint screen). */
    public void setToken(String token) {
        saveToken(token);
    }

    public void setRandom(String random) {
        saveRandom(random);
    }
}
