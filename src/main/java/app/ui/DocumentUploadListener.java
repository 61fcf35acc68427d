/*
 * Receives the server reply to a proof-document upload for UploadProofFragment and puts its screen
 * back into an idle state. Both callbacks reset the upload button to its Save label, re-enable it
 * and hide the progress bar. A reply that ResponseParser marks successful also opens a success
 * dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

public class DocumentUploadListener implements ResponseCallback {
    public final UploadProofFragment screen;

    public DocumentUploadListener(UploadProofFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            boolean success = ResponseParser.isSuccess(response);
            screen.uploadButton.setText(screen.context.getResources().getString(R.string.Save));
            screen.uploadButton.setEnabled(true);
            screen.progressBar.setVisibility(View.GONE);
            // A reply that is not marked successful shows no dialog; the button and progress bar
            // were already restored above.
            if (success) {
                UploadProofFragment.showStatusDialog(screen, screen.context, screen.context.getResources().getString(R.string.Success), screen.context.getResources().getString(R.string.Document_Uploaded_Successfully), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reuses onError to restore the button and log the exception text, then adds the
            // generic error dialog.
            onError(String.valueOf(e));
            UploadProofFragment.showStatusDialog(screen, screen.context, screen.context.getResources().getString(R.string.Error), screen.context.getResources().getString(R.string.something_wrong), 0);
        }

    }

    @Override
    public void onError(String error) {
        AppUtils.setButtonTextRes(screen.context, R.string.Save, screen.uploadButton);
        screen.uploadButton.setEnabled(true);
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.logError("onErrorResponse: ", error, screen.TAG);
    }
}
