/*
 * Handles the reply to a wallet transfer started from WalletTransferHomeFragment. It hides the
 * progress bar and dismisses the confirmation dialog, then shows a success, error or no-data
 * dialog. The mobile and amount inputs are cleared only after a successful transfer.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import core.ui.common.helpers.UiHelpers;

public class TransferResponseHandler implements ResponseCallback {
    public final WalletTransferHomeFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialog;
    public TransferResponseHandler(WalletTransferHomeFragment fragment, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Both are done before parsing, so they happen on every success path, including when
        // parsing throws.
        fragment.progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        try {
            // Only null or exactly empty bodies count as no data; whitespace-only text goes on to
            // the parser.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccessful(response)) {
                    // The server's message becomes the success dialog text; the dialog type is 1
                    // here and 0 for every error dialog.
                    String jsonResponse = ResponseParser.getMessage(response);
                    System.out.println("jsonResponse:" + jsonResponse);

                    AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                            "Success", jsonResponse, 1);
                    // Inputs are cleared only on success, so a failed transfer keeps what the user
                    // typed.
                    fragment.mobileInput.setText("");
                    fragment.amountInput.setText("");

                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // Falls back to the generic something_wrong text, so an error dialog always
                    // appears.
                    if (errorMessage == null)
                        errorMessage = fragment.context.getResources().getString(R.string.something_wrong);
                    AppUtils.showTransactionStatusDialog(fragment.context,
                            fragment.context.getResources().getString(R.string.Error),
                            errorMessage, 0);

                }

            } else {
                AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.No_Data_Found),
                        fragment.context.getResources().getString(R.string.no_data),
                        0);

            }

        } catch (Exception e) {

            e.printStackTrace();
            // A failure shows the generic message, not the exception's own text.
            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error),
                    fragment.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        UiHelpers.logError("onErrorResponse: ", error, WalletTransferHomeFragment.TAG);
        // The error dialog is shown first; the progress bar and confirmation dialog are closed
        // after it.
        UiHelpers.showDialogTitled(fragment.context, R.string.Error,
                fragment.context, error, 0);
        fragment.progressBar.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
