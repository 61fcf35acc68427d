/*
 * Callback for the submit request of a SubmitFormFragment. Both outcomes hide the progress bar and
 * re-enable the Submit button so the form can be sent again. A success response carrying a
 * non-blank web URL opens WebBrowserScreen with that URL and the title "Micro FD". A failed
 * response shows its error message in a dialog.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

public class SubmitResponseHandler2 implements ResponseCallback {
    public final SubmitFormFragment screen;

    public SubmitResponseHandler2(SubmitFormFragment fragment) {
        this.screen = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception while parsing the response or starting the activity is printed and
        // dropped. If it occurs after the button is restored, the form stays usable.
        try {
            Log.e("onSuccessResponse: ", response);
            screen.progressBar.setVisibility(View.GONE);

            // The button text is restored from resources before the response is examined.
            screen.submitButton.setText(screen.context.getResources().getString(R.string.Submit));
            screen.submitButton.setEnabled(true);
            if (ResponseParser.isSuccessResponse(response)) {
                String responseUrl = ResponseParser.getWebUrl(response);
                // A success without a URL, or with only whitespace, does nothing further.
                if (responseUrl != null && !responseUrl.trim().isEmpty()) {
                    Intent intent = new Intent(screen.context, WebBrowserScreen.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("WebUrl", responseUrl);
                    bundle.putString("Title", "Micro FD");

                    intent.putExtras(bundle);
                    screen.startActivity(intent);
                }
            } else {
                String error = ResponseParser.getErrorMessage(response);
                // A failed response with no extractable message shows no dialog.
                if (error != null)
                    DialogUtils.showMessageDialog(screen.context, screen.context.getResources().getString(R.string.Error), error, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, screen.TAG);

        // Restores the same progress and button state as onSuccess, using AppUtils to set the
        // label.
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(screen.context, R.string.Submit, screen.submitButton);
        screen.submitButton.setEnabled(true);
        // A null error is only logged; no alert is shown.
        if (error != null)
            AppUtils.showAlert(screen.context, R.string.Error, screen.context, error, 0);
    }
}
