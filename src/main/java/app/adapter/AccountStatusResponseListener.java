/*
 * Handles the reply to a bank account status request made from a saving-account transaction row.
 * Either callback hides the progress bar, shows the row's layout again, and reports the outcome in
 * a dialog that uses the context of the holder's adapter. A non-empty reply that the parser marks
 * as a success also posts message 0 to the transaction fragment's static handler.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.SavingAccountTransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;

import in.lorvitor.app.R;

public class AccountStatusResponseListener implements ResponseCallback {

    public final SavingAccountTransactionAdapter.SavingAccountTransactionHolder host;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    /**
     * Shown after a '#' as the title of the success dialog.
     */
    public final String accountTag;

    public AccountStatusResponseListener(SavingAccountTransactionAdapter.SavingAccountTransactionHolder host, FrameLayout layout, ProgressBar progressBar, String accountTag) {
        this.host = host;
        this.layout = layout;
        this.progressBar = progressBar;
        this.accountTag = accountTag;
    }

    @Override
    public void onSuccess(String response) {
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            System.out.println("bank_account_status_check:" + response);
            // A null or empty reply shows neither dialog, so only the visibility change above
            // takes effect.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(response)) {
                    String strMsg = ResponseParser.getMessage(response);
                    AppUtils.showTransactionStatusDialog(host.adapter.context,
                            "#" + accountTag, host.adapter.context.getResources().getString(R.string.Status_colon_space) + strMsg, 3);
                    // Sent only after the success dialog is shown; an error reply never reaches
                    // the handler.
                    SavingAccountTransactionFragment.handler.sendEmptyMessage(0);
                } else {
                    String errmsg = ResponseParser.getErrorMessage(response);
                    // When the parser finds no error message, the failure shows no dialog.
                    if (errmsg != null)
                        AppUtils.showTransactionStatusDialog(host.adapter.context,
                                host.adapter.context.getResources().getString(R.string.Error), errmsg, 0);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or showing the dialog is printed and swallowed, so the
            // views stay restored.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        CommonUtils.logConcat("onErrorResponse: ", response, SavingAccountTransactionAdapter.TAG);

        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Unlike onSuccess, this shows the raw response text directly as the dialog message.
        CommonUtils.showDialog(host.adapter.context, R.string.Error, host.adapter.context, response, 0);
    }
}
