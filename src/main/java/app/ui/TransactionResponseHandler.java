/*
 * Handles the reply to a SaleFragment transaction request. Both callbacks first hide filterLayout
 * and restore the submit button to an enabled Proceed state, whatever the outcome. A success reply
 * with non-empty parsed data goes to SaleFragment.makeTransaction. A failure reply or a request
 * error is reported through owner.sessionManager, with the transaction-failed text before the
 * message, and can be cancelled.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;

public class TransactionResponseHandler implements ResponseCallback {

    public final SaleFragment owner;

    public TransactionResponseHandler(SaleFragment transactionFragment) {
        owner = transactionFragment;
    }

    @Override
    public void onSuccess(String success) {
        owner.filterLayout.setVisibility(View.GONE);
        owner.submitButton.setText(owner.context.getResources().getString(R.string.Proceed));
        owner.submitButton.setEnabled(true);
        try {
            Log.e("onSuccessResponse: ", success);

            if (ResponseParser.isSuccess(success)) {
                String transactionStatus = ResponseParser.parseData(success);
                Log.e(SaleFragment.TAG, "onSuccess: " + transactionStatus);
                // Empty parsed data skips makeTransaction, and nothing else is shown.
                if (!transactionStatus.isEmpty())
                    SaleFragment.makeTransaction(owner, transactionStatus);
            } else {

                String message = ResponseParser.getErrorMessage(success);
                // A failure reply without a message shows nothing beyond the restored button.
                if (message != null) {
                    owner.sessionManager.setMessage(owner.context.getResources().getString(R.string.Transaction_Failed_new_line) + message);
                    owner.sessionManager.show(owner.context, false);
                    owner.sessionManager.setCancelable(true);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, then a failure dialog is shown; the button was already
            // restored above.
            e.printStackTrace();
            owner.sessionManager.setMessage(owner.context.getResources().getString(R.string.Transaction_Failed_new_line));
            owner.sessionManager.show(owner.context, false);
            owner.sessionManager.setCancelable(true);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, SaleFragment.TAG);
        owner.filterLayout.setVisibility(View.GONE);
        AppUtils.setTextRes(owner.context, R.string.Proceed, owner.submitButton);
        owner.submitButton.setEnabled(true);

        // A null error shows no message; only the button and filter reset above take effect.
        if (error != null) {
            owner.sessionManager.setMessage(owner.context.getResources().getString(R.string.Transaction_Failed_new_line) + error);
            owner.sessionManager.show(owner.context, false);
            owner.sessionManager.setCancelable(true);
        }
    }
}
