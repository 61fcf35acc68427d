/*
 * Reports the outcome of a request submitted from an input dialog as toasts on the given context.
 * A success reply shows the server's message and dismisses the dialog. A failure reply or a
 * transport error shows the message and also marks the input field with it, leaving the dialog
 * open so the value can be corrected.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppController;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

public class SubmitResponseCallback implements ResponseCallback {

    public final Context context;
    public final AppCompatEditText inputField;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SubmitResponseCallback(DashboardBannerAdapter owner,
                                  Context context,
                                  AppCompatEditText inputField,
                                  androidx.appcompat.app.AlertDialog dialog) {
        this.context = context;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // A null or whitespace-only body counts as no data rather than as a failure, so the
            // field is not marked and the dialog stays open.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    String message = ResponseParser.getMessage(response);

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                } else {
                    String errorMsg = ResponseParser.getErrorMessage(response);
                    if (errorMsg != null) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        inputField.setError(errorMsg);
                    }
                }
            } else {
                Log.e(AppController.TAG, "onSuccess: null response");
                Toast.makeText(context, context.getText(R.string.no_data), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            // Any exception while parsing or showing the result falls back to a generic try-later
            // toast.
            e.printStackTrace();
            Toast.makeText(context, context.getText(R.string.something_went_wrong_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, AppController.TAG);
        // With a null error only the log entry is written.
        if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            inputField.setError(error);
        }
    }
}
