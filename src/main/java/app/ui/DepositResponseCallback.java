/*
 * Handles the server's reply to a deposit request sent from LinkedWalletTopupFragment. onSuccess
 * first dismisses the progress dialog, then parses the JSON into StatusItem entries and reads only
 * the first entry. A status of "1" moves on to OTP entry by passing the transaction id to
 * LinkedWalletTopupFragment.requestOtp. Any other status, a server error message, an empty reply
 * or a parsing exception each show a dialog instead. onError logs the message and shows it when
 * present. Both paths dismiss the dialog that the caller passed in.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.common.AppUtils;
import app.item.StatusItem;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the deposit request result for LinkedWalletTopupFragment.
 */
public class DepositResponseCallback implements ResponseCallback {

    /**
     * Supplies the activity and context used for every dialog and string lookup here.
     */
    public final LinkedWalletTopupFragment host;
    /**
     * Shown by the caller before the request; this callback dismisses it on both success and
     * error.
     */
    public final ProgressDialog progressDialog;

    public DepositResponseCallback(LinkedWalletTopupFragment host, ProgressDialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        // Dismissed before any branch runs, so the dialog closes even if parsing throws.
        progressDialog.dismiss();

        try {
            Log.e("onSuccessResponse: ", jsonResponse);

            // A null, empty or whitespace-only reply skips parsing and shows the no_data /
            // Try_Later dialog.
            if (jsonResponse != null && !jsonResponse.trim().isEmpty()) {
                if (ResponseParser.isValidResponse(jsonResponse)) {
                    ArrayList<StatusItem> statusList = new ArrayList<>();
                    statusList = ResponseParser.list(jsonResponse, StatusItem.class);
                    // Only the first item is read; an empty list throws IndexOutOfBoundsException,
                    // which the catch below turns into the something_wrong dialog.
                    String statusId = statusList.get(0).statusId;
                    String message = statusList.get(0).message;
                    String txnId = statusList.get(0).transactionId;
                    System.out.println("statusId:" + statusId);
                    System.out.println("responseMessage:" + message);
                    System.out.println("transaction_id:" + txnId);

                    // Case-insensitive match on "1" only. For example, statusId "1" with
                    // transactionId "T9" calls requestOtp(host, "T9"), while "0" shows the message
                    // in an Error dialog. A null statusId throws and reaches the catch.
                    if (statusId.equalsIgnoreCase("1")) {
                        LinkedWalletTopupFragment.requestOtp(host, txnId);
                    } else {
                        DialogUtils.showTransactionStatusDialog(host.getActivity(), host.context.getResources().getString(R.string.Error), message, 0);
                    }
                } else {
                    // If no error message can be parsed, nothing is shown and the user only sees
                    // the progress dialog close.
                    String errorMsg = ResponseParser.parseErrorMessage(jsonResponse);
                    if (errorMsg != null) {
                        DialogUtils.showTransactionStatusDialog(host.getActivity(), host.context.getResources().getString(R.string.Error), errorMsg, 0);
                    }
                }
            } else {
                Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: null response");
                DialogUtils.showTransactionStatusDialog(
                        host.getActivity(),
                        host.context.getResources().getString(R.string.no_data),
                        host.context.getResources().getString(R.string.Try_Later_dot_dot),
                        0
                );
            }

        } catch (Exception e) {
            // Any exception from parsing or reading fields ends here and shows the generic
            // something_wrong dialog.
            e.printStackTrace();
            AppUtils.showResStatusDialog(
                    host.context,
                    R.string.something_wrong,
                    host.getActivity(),
                    host.context.getResources().getString(R.string.Error),
                    0
            );
        }
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.logError("onErrorResponse: ", errorMessage, LinkedWalletTopupFragment.TAG);
        // A null message is only logged and no dialog is shown; the progress dialog is dismissed
        // after the dialog here, not before.
        if (errorMessage != null) {
            AppUtils.showResStatusDialog(
                    host.context,
                    R.string.Error,
                    host.getActivity(),
                    errorMessage,
                    0
            );
        }
        progressDialog.dismiss();
    }
}
