package app.complaint;

import android.app.ProgressDialog;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;
import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

/** Answer of complain-raise: closes the form with the server's message, as a success or not. */
public class ComplaintResponseCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;
    public final ProgressDialog progressDialog;

    public ComplaintResponseCallback(RaiseComplaintScreen screen, ProgressDialog progressDialog) {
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
