package app.ui;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

/** The new agent's micro-ATM access, kept in the session (KEY_MATM_ACCESS) as the server listed it. */
public class MatmAccessCallback implements ResponseCallback {
    public final OtpVerifyBottomSheet owner;

    public MatmAccessCallback(OtpVerifyBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        new SessionManager(owner.context);
        SessionManager.editor.putString("KEY_MATM_ACCESS", ResponseParser.getData(response)).commit();
    }

    @Override
    public void onError(String error) {
        android.util.Log.e("NewRegOtpBottom", "mATM access: " + error);
    }
}
