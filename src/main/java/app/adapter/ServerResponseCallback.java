/*
 * Handles the server reply to a request made from a SupportScreen credit card transaction row,
 * holding that row, its progress bar and a request tag. onSuccess hides the bar, validates and
 * parses the reply, then calls the row's showResendOtpDialog with the tag when the first message's
 * status is Success; otherwise it shows an error dialog. onError logs the error and shows its text
 * before hiding the bar.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.data.ApiMessage;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.helper.AppUtils;

public class ServerResponseCallback implements ResponseCallback {
    public final SupportScreen.CreditCardTransactionViewHolder owner;
    public final ProgressBar progressBar;
    public final String requestTag;

    public ServerResponseCallback(SupportScreen.CreditCardTransactionViewHolder owner, ProgressBar progressBar, String requestTag) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.requestTag = requestTag;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden first so the bar disappears even when parsing below throws.
        progressBar.setVisibility(View.GONE);
        try {
            Log.e("onSuccessResponse: ",response);

            if (response != null && !response.trim().isEmpty()) {
                if(ResponseParser.isValidResponse(response)) {
                    ArrayList<ApiMessage> arrayList = new ArrayList<>();
                    arrayList.clear();
                    arrayList = ResponseParser.parseMessages(response);

                    // Only the first parsed message decides the outcome, compared ignoring case.
                    // If the list is empty, get(0) throws, which lands in the catch and shows the
                    // something_wrong dialog.
                    if (arrayList.get(0).status.equalsIgnoreCase("Success")) {
                        owner.showResendOtpDialog(owner.screen.appContext, requestTag);
                    } else {
                        String message = arrayList.get(0).message;
                        app.util.AppUtils.showTransactionStatusDialog(owner.screen.appContext, owner.screen.appContext.getResources().getString(R.string.Error), message,0);
                    }
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // When the reply is invalid but no error text can be extracted, no dialog is
                    // shown and the bar simply stays hidden.
                    if(message != null) {
                        app.util.AppUtils.showTransactionStatusDialog(owner.screen.appContext, owner.screen.appContext.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                Log.e(SupportScreen.TAG, "onSuccess: null response");
                app.util.AppUtils.showTransactionStatusDialog(owner.screen.appContext, owner.screen.appContext.getResources().getString(R.string.no_data), owner.screen.appContext.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = owner.screen.appContext.getResources().getString(R.string.Error);
            AppUtils.showDialogWithMessageRes(owner.screen.appContext, R.string.something_wrong, owner.screen.appContext, message, 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, SupportScreen.TAG);

        // A null error is only logged, with no dialog; the progress bar is hidden in both cases.
        if (error != null) {
            AppUtils.showDialogWithTitleRes(owner.screen.appContext, R.string.Error, owner.screen.appContext, error, 0);
        }

        progressBar.setVisibility(View.GONE);
    }
}
