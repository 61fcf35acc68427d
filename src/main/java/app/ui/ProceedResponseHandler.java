/*
 * Handles the reply to a payment "proceed" request from WalletPaymentFragment. The fragment's
 * progress bar and Proceed button are restored, then a successful response's data is treated as
 * the order id and handed to WalletPaymentFragment.initiatePayment. Other responses show an error.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import core.ui.common.helpers.UiHelpers;

public class ProceedResponseHandler implements ResponseCallback {
    public final WalletPaymentFragment owner;
    public ProceedResponseHandler(WalletPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The button is reset before the result is examined, so the user can retry whether the
            // payment starts or fails.
            owner.progressBar.setVisibility(View.GONE);
            owner.proceedButton.setText(owner.context.getResources().getString(R.string.Proceed));
            owner.proceedButton.setEnabled(true);

            if (ResponseParser.isSuccessful(response)) {
                // The parsed data string is used as the order id without further checks.
                String orderId = ResponseParser.getData(response);
                WalletPaymentFragment.initiatePayment(owner, orderId);

            }
            else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A null error message shows no dialog, leaving only the restored button.
                if (errorMessage != null)
                    AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), errorMessage, 0);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    public void onError(String errorResponse) {
        UiHelpers.logError("onErrorResponse: ", errorResponse, WalletPaymentFragment.TAG);
        owner.progressBar.setVisibility(View.GONE);
        // The same reset as in onSuccess, so both callbacks leave the button enabled.
        UiHelpers.setButtonText(owner.context, R.string.Proceed, owner.proceedButton);
        owner.proceedButton.setEnabled(true);

        if (errorResponse != null)
            UiHelpers.showDialogTitled(owner.context, R.string.Error,
                    owner.context, errorResponse, 0);
    }
}
