/*
 * Handles the reply to a request made from a SupportScreen.CreditCardTransactionViewHolder and
 * reports the result through the given progress bar and alert dialog. Both callbacks hide the
 * progress bar. onSuccess checks the body with ResponseParser and shows either a toast for a
 * success message or an error alert, while onError shows the error text. All UI uses the context
 * of the holder's supportScreen.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.model.ApiMessage;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import java.util.ArrayList;

public class ProgressResponseListener implements ResponseCallback {

    public final SupportScreen.CreditCardTransactionViewHolder parentHolder;
    public final ProgressBar progressBar;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ProgressResponseListener(SupportScreen.CreditCardTransactionViewHolder parentHolder,
                                    ProgressBar progressBar, androidx.appcompat.app.AlertDialog dialog) {
        this.parentHolder = parentHolder;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden before parsing, so it stays hidden even when parsing throws.
        progressBar.setVisibility(View.GONE);
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // A null or blank body shows the no-data alert and closes the dialog.
            if (response != null && !response.trim().isEmpty()) {

                boolean isSuccess = ResponseParser.isSuccess(response);
                if (isSuccess) {

                    ArrayList<ApiMessage> messages = new ArrayList<>();
                    messages.clear();
                    String message;
                    messages = ResponseParser.parseMessages(response);
                    // Only the first parsed message decides the outcome. An empty list makes
                    // get(0) throw, and the catch below turns that into the generic error dialog.
                    if (messages.get(0).status.equalsIgnoreCase("Success")) {
                        message = messages.get(0).message;

                        // In this branch the toast is shown and the dialog is not dismissed.
                        Toast.makeText(parentHolder.supportScreen.context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        message = messages.get(0).message;
                        AppUtils.showAlert(parentHolder.supportScreen.context,
                                parentHolder.supportScreen.context.getResources().getString(R.string.Error),
                                message, 0);
                        dialog.dismiss();


                    }

                } else {

                    String faildMsg = ResponseParser.getFailureMessage(response);
                    // When no failure message can be read, nothing is shown and the dialog stays
                    // open.
                    if (faildMsg != null) {
                        AppUtils.showAlert(parentHolder.supportScreen.context,
                                parentHolder.supportScreen.context.getResources().getString(R.string.Error),
                                faildMsg, 0);
                        dialog.dismiss();

                    }

                }
            } else {
                Log.e(SupportScreen.logTag, "onSuccess: null response");
                AppUtils.showAlert(parentHolder.supportScreen.context,
                        parentHolder.supportScreen.context.getResources().getString(R.string.no_data),
                        parentHolder.supportScreen.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
                dialog.dismiss();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above, including a parse failure, ends here with a
            // generic error dialog.
            AppUtils.showResStatusDialog(parentHolder.supportScreen.context, R.string.something_wrong,
                    parentHolder.supportScreen.context,
                    parentHolder.supportScreen.context.getResources().getString(R.string.Error), 0);
            dialog.dismiss();

        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, SupportScreen.logTag);
        // A null error shows no dialog, but the progress bar is still hidden and the dialog
        // closed.
        if (error != null)
            AppUtils.showResStatusDialog(parentHolder.supportScreen.context, R.string.Error,
                    parentHolder.supportScreen.context, error, 0);
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
