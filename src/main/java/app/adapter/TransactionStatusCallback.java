/*
 * Handles the reply to a withdrawal transaction status check started from
 * MPosWithdrawTransactionAdapter. Each reply is logged, then the row's layout is shown and its
 * progress bar hidden before any parsing. A successful reply shows the parsed status in a dialog
 * headed "#" plus the transaction reference, and posts message 0 to
 * TransactionListFragment.refreshHandler. A failed reply shows the parsed error, and onError shows
 * the error text when it is non-null.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.TransactionListFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.ui.UiHelper;

import in.lorvitor.app.R;

public class TransactionStatusCallback implements ResponseCallback  {

    public final MPosWithdrawTransactionAdapter owner;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String transactionRef;


    public TransactionStatusCallback(MPosWithdrawTransactionAdapter owner, FrameLayout layout, ProgressBar progressBar, String transactionRef) {
        this.owner = owner;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionRef = transactionRef;
    }



    @Override
    public void onSuccess(String response) {
        String statusMsg;
        try {
            Log.e(MPosWithdrawTransactionAdapter.TAG, "onSuccess: "+response);
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply ends here with the views restored and no dialog.
            if (response != null && !response.equalsIgnoreCase("")) {
                boolean status = ResponseParser.isSuccess(response);
                if (status) {
                    statusMsg = ResponseParser.parseStatus(response);
                    // The title is the reference with a "#" prefix, for example "#TX42", and the
                    // message is the Status_colon_space string followed by the parsed status.
                    AppUtils.showTransactionStatusDialog(owner.context, "#" + transactionRef, owner.context.getResources().getString(R.string.Status_colon_space) + statusMsg, 2);
                    TransactionListFragment.refreshHandler.sendEmptyMessage(0);
                } else {
                    String statusMsg2 = ResponseParser.parseErrorMessage(response);
                    if (statusMsg2 != null) {
                        AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), statusMsg2, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        UiHelper.logWithPrefix("onErrorResponse: ", error, MPosWithdrawTransactionAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The views are restored before this check, so a null error still hides the progress bar.
        if (error != null) {
            UiHelper.showDialogWithTitleRes(owner.context, R.string.Error, owner.context, error, 0);
        }
    }
}
