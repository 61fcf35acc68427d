package app.ui.complaint;

import android.app.ProgressDialog;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** Answer of complain-raise: the form closes with the server's message, as a success or not. */
public class ComplaintResponseListener implements ResponseCallback {
    public final RaiseComplaintScreen screen;
    public final ProgressDialog dialog;

    public ComplaintResponseListener(RaiseComplaintScreen screen, ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        screen.finishWithMessage(ResponseParser.getMessage(response), ResponseParser.isSuccess(response));
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        screen.finishWithMessage(message, false);
    }
}
