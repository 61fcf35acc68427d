package app.ui;

import app.util.ResponseCallback;
import app.util.SessionManager;

/**
 * The answer to a user-details request: handed to the screen that asked, together with what it
 * sent along (the session, or the amount and mobile number of a transfer).
 */
public class UserDetailsCallback implements ResponseCallback {

    /** A screen that asked for a user's details. */
    public interface Host {
        void onUserDetails(UserDetailsCallback request, String response);

        void onUserDetailsError(UserDetailsCallback request, String message);
    }

    public final Host owner;
    public final SessionManager session;
    public final String amount;
    public final String mobileNumber;

    public UserDetailsCallback(Host owner, SessionManager session) {
        this.owner = owner;
        this.session = session;
        this.amount = null;
        this.mobileNumber = null;
    }

    public UserDetailsCallback(Host owner, String amount, String mobileNumber) {
        this.owner = owner;
        this.session = null;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onSuccess(String response) {
        owner.onUserDetails(this, response);
    }

    @Override
    public void onError(String message) {
        owner.onUserDetailsError(this, message);
    }
}
