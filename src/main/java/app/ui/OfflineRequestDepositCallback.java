package app.ui;

import android.util.Log;
import android.view.View;

import app.helper.AppUtils;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Handles the deposit reply for TopUpFragment.
 */
public class OfflineRequestDepositCallback implements ResponseCallback {

    public final TopUpFragment fragment;

    public OfflineRequestDepositCallback(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The progress UI and the Proceed button are restored before the reply is examined, so
            // they are reset whatever the outcome.
            fragment.progressDialog.dismiss();
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);

            if (ResponseParser.isSuccess(response)) {
                // The form is cleared only on success. The last dialog argument is 1 here and 0
                // for errors.
                TopUpFragment.resetForm(fragment);
                String message = ResponseParser.getMessage(response);
                DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Deposit_Successful), message, 1);

            } else {
                String error_msg = ResponseParser.getErrorMessage(response);

                // A failure without an error message shows no dialog.
                if (error_msg != null) {

                    DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), error_msg, 0);
                }
            }
        } catch (Exception e) {
            // Only the progress dialog is dismissed here; the button state was already restored
            // unless the failure happened earlier.
            fragment.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The UI is restored even when error is null; the error dialog appears only for a non-null
        // error.
        fragment.progressDialog.dismiss();
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);
        AppUtils.logWithPrefix("onErrorResponse: ", error, TopUpFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);

        if (error != null) {
            fragment.progressDialog.dismiss();
            AppUtils.showStatusDialog(fragment.context, R.string.Error, fragment.context, error, 0);
        }
    }
}
