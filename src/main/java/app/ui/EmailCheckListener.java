/*
 * Handles the server's reply on whether an email is already in use, updating the owning
 * AddressFragment's isEmailValid flag and its email input layout. onError shows the error text on
 * the layout and moves focus to it. onSuccess first checks the reply's success flag, then shows
 * either a done icon or the "already taken" error. A reply that is not a success shows the
 * server's own message. Any exception thrown while handling the reply is printed and swallowed.
 */
package app.ui;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the email-availability reply for AddressFragment, setting its isEmailValid from the result
 * and marking emailLayout.
 */
public class EmailCheckListener implements ResponseCallback {

    public final AddressFragment fragment;

    public EmailCheckListener(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, this.fragment.logTag);
        // A null error is only logged: the layout shows nothing new and focus stays where it was.
        if (error != null) {
            this.fragment.emailLayout.setError(error);
            this.fragment.emailLayout.requestFocus();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                Boolean used = ResponseParser.isEmailTaken(response);
                // The Boolean is unboxed here, so a null result throws into the catch below.
                // isEmailValid then stays unchanged.
                if (!used) {
                    this.fragment.isEmailValid = true;
                    this.fragment.emailLayout.setEndIconDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_done));
                } else {
                    this.fragment.isEmailValid = false;
                    this.fragment.emailLayout.setError(this.fragment.context.getResources().getString(R.string.email_already_taken));
                }
            } else {
                String message = ResponseParser.getErrorMessage(response);
                // When the reply carries no message, the layout keeps whatever error or icon it
                // already had.
                if (message != null) {
                    this.fragment.emailLayout.setError(message);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
