/*
 * Handles the reply to a status request sent from MPosWithdrawFragment. Each outcome restores the
 * Proceed button and hides the progress bar. A body that ResponseParser reports as a success is
 * only logged. A failed body shows its error message when one is found, and a transport error
 * shows its text in an error dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class PaymentStatusCallback implements ResponseCallback {
    public final MPosWithdrawFragment fragment;

    public PaymentStatusCallback(MPosWithdrawFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onSuccess(String response) {
        // An exception anywhere in handling the body is only printed. If it happens before the
        // reset lines, the button and progress bar stay as they were.
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);
            if (ResponseParser.isSuccess(response)) {
                Log.e(fragment.logTag, "onSuccess: UpdateStatus");
            } else {
                String wrongResponse = ResponseParser.getErrorMessage(response);
                // When no message can be extracted, no dialog is shown and the screen simply
                // returns to its ready state.
                if (wrongResponse != null) {
                    AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), wrongResponse, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

        Log.e(fragment.logTag, "onErrorResponse: " + error);
        fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
        fragment.proceedButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        // A null error only resets the controls without a dialog.
        if (error != null)
            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), error, 0);

    }
}
