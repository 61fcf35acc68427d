/*
 * Handles the reply to a wallet QR order request from WalletQrFragment. Both callbacks first hide
 * the progress bar and re-enable the Proceed button. A successful reply passes its data to
 * WalletQrFragment.showQrDialog. A failed reply with a message, a parsing exception or a non-null
 * transport error opens an error dialog instead.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.ui.UiHelper;

import in.lorvitor.app.R;

public class OrderResponseCallback implements ResponseCallback {
    public final WalletQrFragment fragment;
    public OrderResponseCallback(WalletQrFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The reset happens before the result is inspected, so every path below leaves the
            // button usable.
            fragment.progressBar.setVisibility(View.GONE);
            fragment. proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            // Using ResponseParser to check success
            if (ResponseParser.isSuccess(response)) {
                // Get QR Content
                String qrData = ResponseParser.getData(response); // Retrieve QR data using ResponseParser
                // The QR content is passed unchanged to the fragment's static dialog helper,
                // together with the fragment.
                WalletQrFragment.showQrDialog(fragment, qrData);
            } else {
                // Extracting error message and showing it using the AppUtil function
                String message = ResponseParser.getErrorMessage(response);
                if (message != null) {
                    AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), message, 0);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or showing the QR dialog ends in a generic
            // something_wrong dialog rather than only a stack trace.
            e.printStackTrace();
            String title = fragment.context.getResources().getString(R.string.Error);
            AppUtils.showTransactionStatusDialog(fragment.context, title, fragment.context.getResources().getString(R.string.something_wrong), 0);
        }
    }
    @Override
    public void onError(String error) {
        UiHelper.logWithTag("onErrorResponse: ", error, WalletQrFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        UiHelper.setButtonText(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);
        if (error != null) {
            UiHelper.showErrorDialog(fragment.context, R.string.Error, fragment.context, error, 0);
        }
    }
}
