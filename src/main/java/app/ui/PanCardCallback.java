/*
 * Handles the reply to a PAN card application sent from PanCardRegistrationFragment. On both the
 * success and the error path it hides the owner's progress bar and restores and re-enables the
 * apply button. A successful reply with a non-blank URL opens WebBrowserScreen on that URL. A
 * failed reply shows the parsed error message in a dialog, and a transport error shows its
 * message.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.CommonHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

public class PanCardCallback implements ResponseCallback {

    /**
     * Fragment whose progressBar, applyButton, context and tag fields the callbacks read and
     * update.
     */
    public final PanCardRegistrationFragment owner;

    public PanCardCallback(PanCardRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // The button is restored before the reply is inspected, so it is usable again whatever
            // follows.
            owner.progressBar.setVisibility(View.GONE);
            owner.applyButton.setText(owner.context.getResources().getString(R.string.Apply_Pan_Card));
            owner.applyButton.setEnabled(true);
            if (ResponseParser.isSuccess(response)) {
                String redirectUrl = ResponseParser.getUrl(response);
                // A null or blank URL on a successful reply does nothing further.
                if (redirectUrl != null && !redirectUrl.trim().isEmpty()) {
                    Intent intent = new Intent(owner.context, WebBrowserScreen.class);
                    Bundle bundle = new Bundle();
                    // The URL and a fixed title are passed as extras under the keys "WebUrl" and
                    // "Title".
                    bundle.putString("WebUrl", redirectUrl);
                    bundle.putString("Title", "e-PAN Card");
                    intent.putExtras(bundle);
                    owner.startActivity(intent);
                }
            } else {
                String errorCode = ResponseParser.getErrorMessage(response);
                // A failed reply with no parseable message shows no dialog.
                if (errorCode != null) {
                    AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), errorCode, 0);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; if they occur after the button is restored, the button
            // stays enabled.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonHelper.logError("onErrorResponse: ", error, owner.tag);
        owner.progressBar.setVisibility(View.GONE);
        CommonHelper.setButtonText(owner.context, R.string.Apply_Pan_Card, owner.applyButton);
        owner.applyButton.setEnabled(true);
        // A null error still resets the progress bar and button, but no message is shown.
        if (error != null) {
            CommonHelper.showMessage(owner.context, R.string.Error, owner.context, error, 0);
        }
    }
}
