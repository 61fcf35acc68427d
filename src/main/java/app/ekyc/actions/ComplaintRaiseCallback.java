package app.ekyc.actions;

import android.app.ProgressDialog;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Answer of complain-raise: closes the payment-acceptance complaint form with the server's message, as a success or not. */
public final class ComplaintRaiseCallback implements ResponseCallback {
    final RaiseComplaintScreen screen;
    final ProgressDialog progressDialog;

    public ComplaintRaiseCallback(RaiseComplaintScreen screen, ProgressDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        boolean success = ResponseParser.isSuccess(response);
        screen.finishWithMessage(success ? ResponseParser.getMessage(response) : ResponseParser.getErrorMessage(response), success);
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        screen.finishWithMessage(error, false);
    }
}
