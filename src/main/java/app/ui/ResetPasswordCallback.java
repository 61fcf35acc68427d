package app.ui;

import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/** The answer to the new password sent after its OTP: the sheet closes and a dialog tells the outcome. */
public class ResetPasswordCallback implements ResponseCallback {
    public final PinFragment owner;

    public ResetPasswordCallback(PinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.progressBar.setVisibility(View.GONE);
        owner.verifyButton.setText(R.string.Verify);
        boolean success = ResponseParser.isSuccess(response);
        if (success) owner.dismiss();
        AppUtils.showTransactionStatusDialog(owner.requireActivity(), owner.context.getString(success ? R.string.Success : R.string.Error),
                success ? ResponseParser.getMessage(response) : ResponseParser.getErrorMessage(response), success ? 1 : 0);
    }

    @Override
    public void onError(String error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.verifyButton.setText(R.string.Verify);
        AppUtils.showTransactionStatusDialog(owner.requireActivity(), owner.context.getString(R.string.Error), error, 0);
    }
}
