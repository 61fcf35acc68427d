package app.landelix.complaint;

import android.app.ProgressDialog;

import app.aeps.sdk.core.util.JsonParser;
import app.util.ResponseCallback;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The answer to a raised complaint goes back to the opener with the server's message. */
public final class ComplaintRequestCallback implements ResponseCallback {
    public final RaiseComplaintActivity activity;
    public final ProgressDialog progressDialog;

    public ComplaintRequestCallback(RaiseComplaintActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        activity.finishWithMessage(JsonParser.getErrorMessage(response), JsonParser.isSuccess(response));
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        activity.finishWithMessage(message, false);
    }
}
