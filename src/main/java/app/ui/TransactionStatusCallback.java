/*
 * Handles the status reply for a withdrawal on the withdraw screen. Before looking at the reply,
 * both methods hide the progress bar and restore and re-enable the Proceed button. On a success
 * reply, the data string is passed to the static MPosWithdrawFragment.startTransaction. A failure
 * reply or a transport error shows a failed result through progressHelper and makes it
 * dismissible.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;

public class TransactionStatusCallback implements ResponseCallback {
    private final MPosWithdrawFragment fragment;

    public TransactionStatusCallback(MPosWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The button is reset before the reply is examined, so it is usable again whichever
            // branch follows.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            if (ResponseParser.isSuccess(response)) {
                // The data is read from the raw reply text.
                String status2 = ResponseParser.getData(response);
                Log.e(MPosWithdrawFragment.logTag, "onSuccess: " + status2);
                // An empty status starts nothing. A null status throws, and the catch shows the
                // failure dialog, with the button already reset.
                if (!status2.isEmpty()) {
                    MPosWithdrawFragment.startTransaction(fragment, status2);
                }
            } else {
                String error = ResponseParser.getErrorMessage(response);
                // A failure reply with no message shows no result, so the user is left with only
                // the re-enabled button.
                if (error != null) {
                    // The server's message is appended right after the Transaction_Failed_new_line
                    // text.
                    fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Transaction_Failed_new_line) + error);
                    fragment.progressHelper.showResult(fragment.context, false);
                    fragment.progressHelper.setDismissible(true);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // In this path the failed text appears without any server message.
            fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Transaction_Failed_new_line));
            fragment.progressHelper.showResult(fragment.context, false);
            fragment.progressHelper.setDismissible(true);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MPosWithdrawFragment.logTag);

        fragment.progressBar.setVisibility(View.GONE);
        // Here the label is set through AppUtils.setTextRes, while onSuccess sets it directly.
        // Both use R.string.Proceed.
        AppUtils.setTextRes(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);
        if (error != null) {
            fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Transaction_Failed_new_line) + error);
            fragment.progressHelper.showResult(fragment.context, false);
            fragment.progressHelper.setDismissible(true);
        }
    }
}
