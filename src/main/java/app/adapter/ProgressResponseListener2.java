/*
 * Receives the result of a request made from a CreditCardTransactionViewHolder, hides its progress
 * bar and reports the outcome in a dialog on the host screen's appContext. A blank response gives
 * a no-data dialog, and a response that ResponseParser rejects gives an error dialog with its
 * message. An accepted response is parsed into StatusItem entries, and the first entry's status
 * decides between success and error. Any exception while handling the response gives a generic
 * error dialog.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.model.StatusItem;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ProgressResponseListener2 implements ResponseCallback {

    public final SupportScreen.CreditCardTransactionViewHolder host;

    public final ProgressBar progressBar;

    public ProgressResponseListener2(SupportScreen.CreditCardTransactionViewHolder host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden first so the bar goes away even when parsing throws.
        progressBar.setVisibility(View.GONE);

            try {
                Log.e("onSuccessResponse: ", String.valueOf(response));

                if (response != null && !response.trim().isEmpty()) {
                    if (!ResponseParser.isSuccessResponse(response)) {
                        String message = ResponseParser.getErrorMessage(response);
                        // When the parser finds no message, no dialog is shown at all.
                        if (message != null)
                            DialogUtils.showTransactionStatusDialog(host.screen.appContext, host.screen.appContext.getResources().getString(R.string.Error), message, 0);
                    } else {

                        new ArrayList<>().clear();
                        ArrayList<StatusItem> arrStatus = ResponseParser.list(response, StatusItem.class);
                        // An empty list or a null status throws here and falls into the catch,
                        // which shows the generic error dialog.
                        String status = arrStatus.get(0).status;
                        String message = arrStatus.get(0).message;
                        // Status "3" counts as failure; any other value, for example "1" or "2",
                        // shows the message as a success with last argument 1.
                        if (!status.equalsIgnoreCase("3")) {
                            DialogUtils.showTransactionStatusDialog(host.screen.appContext, host.screen.appContext.getResources().getString(R.string.Success), message, 1);
                        } else {

                            DialogUtils.showTransactionStatusDialog(host.screen.appContext, host.screen.appContext.getResources().getString(R.string.Error), message, 0);
                        }

                    }
                } else {
                    Log.e(SupportScreen.logTag, "onSuccess: null response");
                    DialogUtils.showTransactionStatusDialog(host.screen.appContext, host.screen.appContext.getResources().getString(R.string.no_data), host.screen.appContext.getResources().getString(R.string.Try_Later_dot_dot), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showDialogWithMessageRes(host.screen.appContext,R.string.something_wrong,host.screen.appContext,host.screen.appContext.getResources().getString(R.string.Error),0);
            }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, SupportScreen.logTag);
        // A null error is only logged, and the bar is hidden in both cases.
        if (error != null)
            AppUtils.showDialogWithTitleRes(host.screen.appContext, R.string.Error, host.screen.appContext, error, 0);
        progressBar.setVisibility(View.GONE);
    }
}
