/*
 * Handles the reply to a network request started from a RewardProductAdapter: it closes the
 * caller's progress dialog and tells the user the outcome. onSuccess asks ResponseParser whether
 * the body means success and shows a status dialog through AppUtils. On success it also signals
 * the static handlers of RewardLibraryFragment and RewardLibraryOrderFragment so both screens
 * reload. onError shows the error text and then closes the progress dialog. Every dialog takes its
 * context from the adapter, so the adapter must still hold a usable context when the reply
 * arrives.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.util.Log;

import app.ui.RewardLibraryFragment;
import app.ui.RewardLibraryOrderFragment;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helper.CommonHelpers;

import in.lorvitor.app.R;

public class ApiResponseCallback implements ResponseCallback {

    public final RewardProductAdapter owner;

    public final ProgressDialog dialog;

    public ApiResponseCallback(RewardProductAdapter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // The progress dialog is dismissed before any parsing, so it closes even if an exception
        // follows.
        dialog.dismiss();

        try {

            Log.e("onSuccessResponse: ", "" + response);

            // A null, empty or whitespace-only body goes to the no-data branch and never reaches
            // the parser.
            if (response != null && !response.trim().isEmpty()) {

                if (ResponseParser.isSuccessResponse(response)) {

                    String message = ResponseParser.getSuccessMessage(response);


                    System.out.println("jsonResponse:" + message);


                    // The last argument is 1 on this success path and 0 on every failure path in
                    // this class.
                    AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Success), message, 1);


                    // Message 0 goes to both handlers after the dialog is shown, so both screens
                    // refresh; these are static fields and must be set before a reply arrives.
                    RewardLibraryFragment.handler.sendEmptyMessage(0);
                    RewardLibraryOrderFragment.refreshHandler.sendEmptyMessage(0);

                } else {

                    String message = ResponseParser.getErrorMessage(response);

                    // A null error message shows nothing, and the progress dialog is already
                    // closed.
                    if (message != null)
                        AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), message, 0);
                }

            } else {
                System.out.println("onSuccess: null response:");

                AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.no_data), owner.context.getResources().getString(R.string.Try_Later_dot_dot), 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or showing the dialogs ends here with the generic
            // something-wrong message.
            CommonHelpers.showStatusDialogWithMessageRes(owner.context, R.string.something_wrong, owner.context, owner.context.getResources().getString(R.string.Error), 0);

        }

    }

    @Override
    public void onError(String error) {

        CommonHelpers.printConcatenated("onErrorResponse:", error, System.out);

        // A null error still falls through to dismiss the progress dialog.
        if (error != null)
            CommonHelpers.showStatusDialogWithTitleRes(owner.context, R.string.Error, owner.context, error, 0);

        dialog.dismiss();
    }
}
