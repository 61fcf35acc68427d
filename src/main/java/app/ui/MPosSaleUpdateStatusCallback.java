package app.ui;

import android.util.Log;
import android.view.View;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the sale status update result. The submit button is restored and progress hidden on
 * every outcome, then failures are reported.
 */
public class MPosSaleUpdateStatusCallback implements ResponseCallback {
    public final SaleFragment owner;

    public MPosSaleUpdateStatusCallback(SaleFragment saleFragment) {
        owner = saleFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The reset runs before isSuccess is checked, so it happens for both success and
            // failure.
            owner.submitButton.setText(owner.context.getResources().getString(R.string.Proceed));
            owner.submitButton.setEnabled(true);
            owner.progressBar.setVisibility(View.GONE);

            if (ResponseParser.isSuccess(response)) {
                // Success only logs; nothing changes on screen.
                Log.e(SaleFragment.TAG, "onSuccess: UpdateStatus");
            } else {
                String msg = ResponseParser.getErrorMessage(response);
                // A dialog appears only when the parser returns a message.
                if (msg != null)
                    DialogUtils.showDialog(owner.context, owner.context.getResources().getString(R.string.Error), msg, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, SaleFragment.TAG);

        AppUtils.setButtonText(owner.context, R.string.Proceed, owner.submitButton);
        owner.submitButton.setEnabled(true);
        owner.progressBar.setVisibility(View.GONE);
        // The raw error is also written to statusText, even when it is null.
        owner.statusText.setText(error);

        if (error != null)
            AppUtils.showAlert(owner.context, R.string.Error, owner.context, error, 0);
    }
}
