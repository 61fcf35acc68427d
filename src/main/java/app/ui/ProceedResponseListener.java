/*
 * Receives the reply to the proceed request that a RechargeFragment sends. Both outcomes first
 * undo that fragment's loading state on its progress bar and button. A success reply then either
 * starts the transaction with the reply's message or shows the reply's error in a dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import core.common.helper.util.AppUtils;

import in.lorvitor.app.R;

import app.util.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the proceed reply for RechargeFragment. Progress and the button are restored before
 * parsing, so a bad reply still leaves the button usable.
 */
public class ProceedResponseListener implements ResponseCallback {
    /**
     * Held so the callback can reach the fragment's views and context, and pass the fragment to
     * the static launch method.
     */
    public final RechargeFragment owner;

    public ProceedResponseListener(RechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.GONE);
            owner.proceedButton.setText(owner.context.getResources().getString(R.string.Proceed));
            owner.proceedButton.setEnabled(true);

            // A success reply whose message is empty does nothing beyond the restored button.
            if (ResponseParser.isSuccess(response)) {
                String msg = ResponseParser.getMessage(response);
                Log.e(RechargeFragment.logTag, "onSuccess: " + msg);
                if (!msg.isEmpty()) {
                    RechargeFragment.launchTransaction(owner, msg);
                }
            } else {
                String error = ResponseParser.getError(response);
                if (error != null) {
                    CommonUtils.showTransactionStatusDialog(
                            owner.context,
                            owner.context.getResources().getString(R.string.Error),
                            error, 0);
                }
            }
        } catch (Exception ex) {
            // Any failure while parsing or launching ends here with only a stack trace, and the
            // button has already been re-enabled above.
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, RechargeFragment.logTag);
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.Proceed, owner.proceedButton);
        owner.proceedButton.setEnabled(true);
        // A null error only restores the progress bar and button, with no dialog.
        if (error != null) {
            AppUtils.showErrorDialog(owner.context, R.string.Error, owner.context, error, 0);
        }
    }
}
