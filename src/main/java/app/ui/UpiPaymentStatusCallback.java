package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.AppUtils;

/**
 * Shows the result of a payment-status check for UpiWalletFragment in a dialog.
 */
public class UpiPaymentStatusCallback implements ResponseCallback {
    public final UpiWalletFragment host;

    public UpiPaymentStatusCallback(UpiWalletFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Log.e("onSuccessResponse: ", result);
            // The button and progress bar are restored first, so the user can check again even if
            // parsing throws.
            host.progressBar.setVisibility(View.GONE);
            host.proceedButton.setText(host.context.getResources().getString(R.string.Proceed));
            host.proceedButton.setEnabled(true);
            if (app.util.ResponseParser.isSuccess(result)) {
                String data = app.util.ResponseParser.getMessage(result);
                app.util.AppUtils.showTransactionStatusDialog(host.context, host.context.getResources().getString(R.string.Success), data, 1);
            } else {
                String error = app.util.ResponseParser.getErrorMessage(result);
                // A failed reply without an error message shows no dialog.
                if (error != null) {
                    app.util.AppUtils.showTransactionStatusDialog(host.context, host.context.getResources().getString(R.string.Error), error, 0);
                }
            }

        } catch (Exception e) {
            // Exceptions are only logged. The controls stay reset and no dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, UpiWalletFragment.TAG);
        host.progressBar.setVisibility(View.GONE);
        AppUtils.setTextRes(host.context, R.string.Proceed, host.proceedButton);
        host.proceedButton.setEnabled(true);

        if (error != null){
            AppUtils.showResStatusDialog(host.context, R.string.Error, host.context, error, 0);
        }
    }
}
