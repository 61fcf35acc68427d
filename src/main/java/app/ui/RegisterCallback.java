/*
 * Handles the registration reply for RegisterFragment. On success and on error it restores and
 * enables the register button, hides the progress bar, shows a status dialog and clears the form
 * through RegisterFragment.clearForm. Success shows the server's data.message with flag 1, and
 * error shows the error text with flag 0.
 */
package app.ui;

import android.view.View;

import app.model.ProfileResponse;

import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class RegisterCallback implements ResponseCallback {
    public final RegisterFragment fragment;

    public RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A null or empty body does nothing, so the button and progress bar stay as they were.
        if (response != null && !response.isEmpty()) {
            fragment.registerButton.setText(fragment.context.getString(R.string.Register));
            fragment.registerButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);
            ProfileResponse profileResponse = fragment.gson.fromJson(response, ProfileResponse.class);
            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.Success), profileResponse.data.message, 1);
            RegisterFragment.clearForm(fragment);
        }
    }

    @Override
    public void onError(String errorMessage) {
        fragment.registerButton.setText(fragment.context.getString(R.string.Register));
        fragment.registerButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), errorMessage, 0);
        // The form is cleared on error too, so every field has to be filled in again before
        // retrying.
        RegisterFragment.clearForm(fragment);
    }
}
