package app.ui;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

/** The new agent's micro-ATM access, kept in the session as the home keeps it (KEY_matm_Service_response). */
public class MatmAccessCallback implements ResponseCallback {
    public final OtpVerifyBottomSheet owner;

    public MatmAccessCallback(OtpVerifyBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        new SessionManager(owner.context);
        SessionManager.editor.putString("KEY_matm_Service_response", response).commit();
    }

    @Override
    public void onError(String error) {
        android.util.Log.e("NewRegOtpBottom", "mATM access: " + error);
    }
}
