/*
 * Handles the reply to an email-availability check for MobileRegistrationFragment. It writes the
 * outcome into the fragment's emailAvailable flag and into the email field's end icon or error
 * text.
 */
package app.ui;

import android.util.Log;

import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import core.ui.common.helpers.UiHelpers;

public class EmailCheckResponseHandler implements ResponseCallback {
    public final MobileRegistrationFragment owner;
    public EmailCheckResponseHandler(MobileRegistrationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccessful(response)) {

                // The parser's result is boxed and then unboxed on the next line; a false result
                // means the address is free.
                Boolean emailExists = Boolean.valueOf(ResponseParser.checkEmailExists(response));
                if (!emailExists) {
                    // A free address sets the flag and shows a done icon. A taken address clears
                    // the flag and puts an error on the field instead.
                    owner.emailAvailable = true;
                    owner.emailLayout.setEndIconDrawable(ContextCompat.getDrawable(owner.getActivity(), R.drawable.ic_done));
                } else {
                    owner.emailAvailable = false;
                    owner.emailLayout.setError(owner.context.getResources().getString(R.string.email_already_taken));
                }

            } else {

                String errorMessage = ResponseParser.getErrorMessage(response);
                // When no error message can be extracted, the field and emailAvailable are left as
                // they were.
                if (errorMessage != null)
                    owner.emailLayout.setError(errorMessage);

            }

        } catch (Exception e) {

            // A parsing failure is only logged, so emailAvailable keeps whatever value it had
            // before this response.
            e.printStackTrace();

        }
    }

    @Override
    public void onError(String errorResponse) {
        UiHelpers.logError("onErrorResponse: ", errorResponse, "REGISTRATION");

        // A null error text skips both the error and the focus change.
        if (errorResponse != null) {
            owner.emailLayout.setError(errorResponse);
            owner.emailLayout.requestFocus();
        }
    }
}
