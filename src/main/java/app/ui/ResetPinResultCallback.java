/*
 * Handles the reset-PIN request result for an ActivateFragment. Both success and error restore
 * rPinButton to enabled with the Reset_Pin text and hide rPinProgress, then show a status dialog.
 * A success body is parsed with the fragment's gson into PinResetResult. A result status of S in
 * any case gives a success dialog with code 1 and the result message; any other status gives an
 * error dialog with code 0.
 */
package app.ui;

import android.view.View;

import app.model.PinResetResult;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class ResetPinResultCallback implements ResponseCallback {
    public final ActivateFragment screen;

    public ResetPinResultCallback(ActivateFragment fragment) {
        this.screen = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A null or empty body does nothing, so the button, its text and the progress view stay as
        // they were.
        if (response != null && !response.isEmpty()) {
            PinResetResult q = screen.gson.fromJson(response, PinResetResult.class);

            screen.rPinButton.setEnabled(true);
            screen.rPinButton.setText(screen.activity.getString(R.string.Reset_Pin));
            screen.rPinProgress.setVisibility(View.GONE);

            if (q.data.result.status.equalsIgnoreCase("S")) {
                AppUtils.showTransactionStatusDialog(screen.activity, screen.activity.getString(R.string.Success), q.data.result.message, 1);

            } else {
                // Shows only the first entry of the errors list.
                AppUtils.showTransactionStatusDialog(screen.activity, screen.activity.getString(R.string.Error), q.data.result.errors.get(0).message, 0);
            }

        }
    }

    @Override
    public void onError(String error) {
        screen.rPinButton.setEnabled(true);
        screen.rPinButton.setText(screen.activity.getString(R.string.Reset_Pin));
        screen.rPinProgress.setVisibility(View.GONE);

        // The error text is passed to the dialog unchanged, and the button has already been
        // restored above.
        AppUtils.showTransactionStatusDialog(screen.activity, screen.activity.getString(R.string.Error), error, 0);
    }
}
