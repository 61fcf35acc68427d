/*
 * Handles the server reply to an invite-code check for MobileRegistrationFragment and writes the
 * outcome straight into that fragment's shared fields and views. A successful reply whose validity
 * value parses as true sets inviteCodeApplied and shows a done icon. A false value clears the flag
 * and marks the field invalid. Network errors and exceptions both hide the progress indicator and
 * put a message on the invite-code field.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class InviteCodeResponseHandler implements ResponseCallback {

    public final MobileRegistrationFragment fragment;

    public InviteCodeResponseHandler(MobileRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.inviteCodeProgress.setVisibility(View.GONE);
            fragment.applyInviteButton.setText(fragment.context.getResources().getString(R.string.Apply));
            if (ResponseParser.isSuccessful(response)) {
                // Boolean.valueOf returns true only for the text "true" in any case, so null or
                // any other text counts as an invalid code.
                if (Boolean.valueOf(ResponseParser.parseInviteCodeValidity(response))) {
                    fragment.inviteCodeApplied = true;
                    fragment.inviteCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_done));
                } else {
                    fragment.inviteCodeApplied = false;
                    fragment.inviteCodeLayout.setError(fragment.context.getResources().getString(R.string.invite_code_is_invalid));
                }
            } else {
                // A failed reply leaves inviteCodeApplied as it was and shows the parsed message
                // only when there is one.
                String msg = ResponseParser.getErrorMessage(response);
                if (msg != null)
                    fragment.inviteCodeLayout.setError(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.inviteCodeApplied = false;
            fragment.inviteCodeLayout.setError(fragment.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logWithTag("onErrorResponse: ", error, "REGISTRATION");
        fragment.inviteCodeProgress.setVisibility(View.GONE);
        // Unlike onSuccess, this path makes the button visible again instead of resetting its
        // text.
        fragment.applyInviteButton.setVisibility(View.VISIBLE);
        if (error != null) {
            fragment.inviteCodeLayout.setError(error);
        }
    }

}
