package app.main.core.data.store;

import android.content.Context;

import app.util.SessionManager;

/**
 * Whether AEPS has been activated on this device after its eKYC (session key KEY_AEPS_ACTIVATION_FLAG,
 * 1 when activated, 0 until then).
 */
public class AepsActivationStore {

    public AepsActivationStore(Context context) {
        new SessionManager(context);
    }

    public int getActivationFlag() {
        return SessionManager.sharedPreferences.getInt("KEY_AEPS_ACTIVATION_FLAG", 0);
    }

    public void setActivationFlag(int flag) {
        SessionManager.editor.putInt("KEY_AEPS_ACTIVATION_FLAG", flag).commit();
    }
}
