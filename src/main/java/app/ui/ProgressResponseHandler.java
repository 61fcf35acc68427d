/*
 * Receives the response to a BillerFormFragment request that runs behind a ProgressDialog, and
 * both callbacks dismiss that dialog first. On success the first parsed service item decides the
 * outcome. Status "1" resets the biller form, reloads biller details and starts the cash
 * collection info call with that item's value. Any other status, a failed response or an exception
 * shows an error dialog through the fragment's static appContext.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import app.common.CommonUtils;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ProgressResponseHandler implements ResponseCallback {
    public final BillerFormFragment fragment;
    public final ProgressDialog progressDialog;

    public ProgressResponseHandler(BillerFormFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String responseString) {
        progressDialog.dismiss();
        // A null or blank response ends here with nothing shown beyond the dismissed dialog.
        if (responseString != null && !responseString.trim().isEmpty()) {
            try {
                Log.e("onSuccessResponse: ", responseString);
                if (ResponseParser.isSuccess(responseString)) {
                    // The parsed list is stored on the fragment, replacing its previous
                    // historyItems.
                    fragment.historyItems = ResponseParser.parseServiceItems(responseString.trim());
                    // Only the first item is inspected. An empty list throws
                    // IndexOutOfBoundsException, which the catch below turns into the
                    // something_wrong dialog.
                    if (fragment.historyItems.get(0).status.equalsIgnoreCase("1")) {
                        // The form is cleared (detail views removed, both buttons hidden, input
                        // and biller list emptied) before loadBillerDetails runs.
                        fragment.detailModule.removeAllViews();
                        fragment.verifyButton.setVisibility(View.GONE);
                        fragment.proceedButton.setVisibility(View.GONE);
                        fragment.billerInput.setText("");
                        fragment.billerItems.clear();
                        fragment.loadBillerDetails();
                        String transactionType = fragment.historyItems.get(0).value;
                        // The first item's value is passed on as the transaction type for the cash
                        // collection info call.
                        BillerFormFragment.CashCollectionInfoAsync(fragment, transactionType);
                    } else {
                        String message = fragment.historyItems.get(0).message;
                        AppUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), message, 0);
                    }
                } else {
                    String errorDescription = ResponseParser.getErrorMessage(responseString);
                    // A failed response with no parsable message shows no dialog at all.
                    if (errorDescription != null) {
                        AppUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), errorDescription, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.something_wrong), 0);
            }
        }
    }

    @Override
    public void onError(String errorDescription) {
        CommonUtils.logError("onErrorResponse: ", errorDescription, BillerFormFragment.TAG);
        progressDialog.dismiss();
        // A null error is only logged. No dialog is shown.
        if (errorDescription != null) {
            CommonUtils.showErrorDialog(BillerFormFragment.appContext, R.string.Error, BillerFormFragment.appContext, errorDescription, 0);
        }
    }

}
