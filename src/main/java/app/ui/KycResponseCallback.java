package app.ui;

import android.app.ProgressDialog;

import app.entity.B2bUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * The answer to the personal details sent from the e-mail screen once its OTP was verified: the
 * progress closes, and a status dialog says what the server answered (the screen closes on success).
 */
public final class KycResponseCallback implements ResponseCallback {
    public final EmailScreen screen;
    public final ProgressDialog progressDialog;
    public final B2bUser user;

    public KycResponseCallback(EmailScreen screen, ProgressDialog progressDialog, B2bUser user) {
        this.screen = screen;
        this.progressDialog = progressDialog;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        boolean success = ResponseParser.isSuccess(response);
        EmailScreen.showTransactionStatusDialog(screen, screen.context.getString(success ? R.string.Success : R.string.Error),
                ResponseParser.getMessage(response));
        if (success) screen.dismiss();
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        EmailScreen.showTransactionStatusDialog(screen, screen.context.getString(R.string.Error), error);
    }
}
