package core.app.shared.storage;

import android.content.Context;

import app.util.SessionManager;

/** The session store under the name the saving-account slides use: it also keeps the user data they were opened with. */
public class UserSession extends SessionManager {

    public UserSession(Context context) {
        super(context);
    }

    /** Keeps userData (the agent's JSON the screen was opened with); null removes it. */
    public static void saveUserData(String userData) {
        editor.putString("user_data", userData).commit();
    }
}
