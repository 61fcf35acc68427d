/*
 * Handles the reply to a request sent from WithdrawTransactionHistoryFragment. It dismisses the
 * progress dialog, then parses a valid reply with the host's Gson into AccountResponse. It shows
 * the account label and status in a dialog, then signals the fragment's static handler with
 * message 0. An invalid reply shows its parsed error message when one exists.
 */
package app.ui;

import android.app.ProgressDialog;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.model.AccountResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class RechargeResponseCallback implements ResponseCallback {
    public final WithdrawTransactionHistoryFragment host;
    public final ProgressDialog progressDialog;
    /**
     * Shown as the dialog title with a "#" prefix; for example "1234" becomes "#1234".
     */
    public final String accountLabel;

    public RechargeResponseCallback(WithdrawTransactionHistoryFragment host, ProgressDialog progressDialog, String accountLabel) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.accountLabel = accountLabel;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        progressDialog.dismiss();

        // A null or empty reply does nothing beyond the dismiss; a whitespace-only reply is not
        // treated as empty here.
        if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("")) {
            if (ResponseParser.isValidResponse(jsonResponse)) {
                String status = host.gson.fromJson(jsonResponse, AccountResponse.class).data.label;
                DialogUtils.showTransactionStatusDialog(host.context, AppUtils.newBuilder("#").append(accountLabel).toString(), AppUtils.appendString(host.context, R.string.Status_colon, new StringBuilder(), status), 3);
                // Sent only after a valid reply and its dialog, so the host can react to a
                // finished request.
                WithdrawTransactionHistoryFragment.handler.sendEmptyMessage(0);
            }
            else {
                String errorMsg = ResponseParser.parseErrorMessage(jsonResponse);
                if (errorMsg != null) {
                    AppUtils.showResStatusDialog(
                            host.context,
                            R.string.Error,
                            host.context,
                            errorMsg,
                            0
                    );
                }
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The dialog is shown before the progress dialog is dismissed.
        DialogUtils.showTransactionStatusDialog(host.context, host.context.getString(R.string.error), errorMessage, 0);
        progressDialog.dismiss();
    }
}
