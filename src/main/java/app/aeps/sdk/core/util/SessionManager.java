package app.aeps.sdk.core.util;

import android.content.Context;

/** The login session under the name the AEPS form imports; see app.util.SessionManager. */
public class SessionManager extends app.util.SessionManager {
    public SessionManager(Context context) {
        super(context);
    }

    /** The agent's company code, as the AEPS host was started with. */
    public static String getCompCode() {
        return sharedPreferences.getString("aeps_comp_code", "");
    }

    public static void setCompCode(String code) {
        editor.putString("aeps_comp_code", code).commit();
    }

    /** The random key sent as x-data-enc-cred. */
    public String getRandomKey() {
        return getEncCred();
    }

    public String getEncKey() {
        return getEncCred();
    }

    public void setToken(String token) {
        saveToken(token);
    }

    public void setRandom(String random) {
        saveRandom(random);
    }
}
