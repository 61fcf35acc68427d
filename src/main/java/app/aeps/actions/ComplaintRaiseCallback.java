package app.aeps.actions;

import android.app.ProgressDialog;

import app.aeps.sdk.core.util.JsonParser;
import app.util.ResponseCallback;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The answer to a raised complaint goes back to the opener with the server's message. */
public final class ComplaintRaiseCallback implements ResponseCallback {
    final RaiseComplaintActivity activity;
    final ProgressDialog progressDialog;

    public ComplaintRaiseCallback(RaiseComplaintActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        activity.finishWithResult(JsonParser.getErrorMessage(response), JsonParser.isSuccess(response));
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        activity.finishWithResult(message, false);
    }
}
