/*
 * Reports the outcome of an image upload to the user through the fragment's context, using the
 * progress dialog and the fragment passed to the constructor. Both callbacks dismiss the progress
 * dialog first and then show a dialog or message. onSuccess separates three cases: a blank body, a
 * success response, and a failure response. A success response is also handed to
 * ResponseParser.handleUploadResponse before the success dialog appears. Any exception while
 * handling the body falls back to a generic error dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;

import in.lorvitor.app.R;

/**
 * Handles the response of an image upload request.
 */
public class ImageUploadCallback implements ResponseCallback {

    public final ProgressDialog progressDialog;
    public final UploadsFragment uploadFragment;

    public ImageUploadCallback(UploadsFragment fragment, ProgressDialog progressDialog) {
        this.uploadFragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before the body is examined, so the dialog closes even when the body is blank
        // or parsing throws.
        progressDialog.dismiss();
        try {
            // A null, empty or whitespace-only body skips the parser and goes to the No_Data_Found
            // dialog below.
            if (response != null && !response.trim().isEmpty()) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    ResponseParser.handleUploadResponse(response);
                    // Only this success path passes 1 as the last argument; every error dialog in
                    // this class passes 0.
                    AppUtils.showTransactionStatusDialog(uploadFragment.context,
                            uploadFragment.context.getResources().getString(R.string.Success),
                            uploadFragment.context.getResources().getString(R.string.Image_Uploaded_Successfully),
                            1);
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // A failure response without a message shows no dialog at all once the
                    // progress dialog has closed.
                    if (errorMessage != null) {
                        AppUtils.showTransactionStatusDialog(uploadFragment.context,
                                uploadFragment.context.getResources().getString(R.string.Error),
                                errorMessage,
                                0);
                    }
                }
            } else {
                AppUtils.showTransactionStatusDialog(uploadFragment.context,
                        uploadFragment.context.getResources().getString(R.string.No_Data_Found),
                        uploadFragment.context.getResources().getString(R.string.no_data),
                        0);
            }
        } catch (Exception e) {
            // Any exception from the parser or the dialog calls above ends here, with the generic
            // something_wrong text.
            e.printStackTrace();
            AppUtils.showTransactionStatusDialog(uploadFragment.context,
                    uploadFragment.context.getResources().getString(R.string.Error),
                    uploadFragment.context.getResources().getString(R.string.something_wrong),
                    0);
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, UploadsFragment.TAG);
        // onError also dismisses the dialog, so it closes on both callbacks.
        progressDialog.dismiss();
        // A null error is only logged, and no message is shown.
        if (error != null) {
            CommonUtils.showMessage(uploadFragment.context, R.string.Error, uploadFragment.context, error, 0);

        }
    }
}
