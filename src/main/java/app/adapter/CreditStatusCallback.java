/*
 * Handles the reply to a credit-card transaction status check made from a
 * SupportScreen.CreditCardTransactionViewHolder row. Both onSuccess and onError first show the
 * row's layout and hide its progress bar, so the progress bar is gone on every outcome. A
 * successful reply shows the parsed status in a dialog headed with the transaction reference, then
 * posts message 0 to CreditCardTransactionFragment.handler. A failed reply shows the parsed error
 * message instead.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.CreditCardTransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.ui.UiHelper;

import in.lorvitor.app.R;

public class CreditStatusCallback implements ResponseCallback {
    /**
     * Row whose adapter supplies the context for every dialog and string lookup in this callback.
     */
    public final SupportScreen.CreditCardTransactionViewHolder owner;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String transactionRef;


    public CreditStatusCallback(SupportScreen.CreditCardTransactionViewHolder owner, FrameLayout layout, ProgressBar progressBar, String transactionRef) {
        this.owner = owner;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionRef = transactionRef;
    }




    @Override
    public void onSuccess(String response) {
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String statusMsg;

        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            System.out.println("Credit_status_check:" + response);
            // A null or empty reply ends here with the views already restored and no dialog shown.
            if (response != null && !response.equalsIgnoreCase("")) {
                boolean status = ResponseParser.isSuccess(response);
                if (status) {
                    statusMsg = ResponseParser.parseCreditStatus(response);
                    AppUtils.showTransactionStatusDialog(owner.adapter.context, "#" + transactionRef, owner.adapter.context.getResources().getString(R.string.Status_colon_space) + statusMsg, 3);
                    // The fragment is signalled only after a successful status, not after a parsed
                    // error or an exception.
                    CreditCardTransactionFragment.handler.sendEmptyMessage(0);
                } else {
                    String statusMsg2 = ResponseParser.parseErrorMessage(response);
                    if (statusMsg2 != null) {
                        AppUtils.showTransactionStatusDialog(owner.adapter.context, owner.adapter.context.getResources().getString(R.string.Error), statusMsg2, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        UiHelper.logWithPrefix("onErrorResponse: ", error, SupportScreen.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        UiHelper.showDialogWithTitleRes(owner.adapter.context, R.string.Error, owner.adapter.context, error, 0);
    }


}
