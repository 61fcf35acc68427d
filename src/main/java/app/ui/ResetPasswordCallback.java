package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/** The answer to the new password sent after its OTP: the sheet closes and a dialog tells the outcome. */
public class ResetPasswordCallback implements ResponseCallback {
    final DialogFragment sheet;
    final Context context;
    final ProgressBar progressBar;
    final MaterialButton verifyButton;

    public ResetPasswordCallback(PinFragment owner) {
        this(owner, owner.context, owner.progressBar, owner.verifyButton);
    }

    ResetPasswordCallback(DialogFragment sheet, Context context, ProgressBar progressBar, MaterialButton verifyButton) {
        this.sheet = sheet;
        this.context = context;
        this.progressBar = progressBar;
        this.verifyButton = verifyButton;
    }

    @Override
    public void onSuccess(String response) {
        progressBar.setVisibility(View.GONE);
        verifyButton.setText(R.string.Verify);
        boolean success = ResponseParser.isSuccess(response);
        if (success) sheet.dismiss();
        AppUtils.showTransactionStatusDialog(sheet.requireActivity(), context.getString(success ? R.string.Success : R.string.Error),
                success ? ResponseParser.getMessage(response) : ResponseParser.getErrorMessage(response), success ? 1 : 0);
    }

    @Override
    public void onError(String error) {
        progressBar.setVisibility(View.GONE);
        verifyButton.setText(R.string.Verify);
        AppUtils.showTransactionStatusDialog(sheet.requireActivity(), context.getString(R.string.Error), error, 0);
    }
}
