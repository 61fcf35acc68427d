/*
 * Handles the reply to a document download started from TdsLetterAdapter and updates the row's
 * icons. A successful reply's action data is passed to TdsLetterAdapter.saveDocument under the
 * name baseName_suffix. A non-empty returned path swaps the download icon for the complete icon;
 * otherwise a toast appears and the download icon stays. Failed, empty and exception-raising
 * replies each end in an error dialog, and the progress dialog is hidden in both callbacks.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import in.lorvitor.app.R;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.ui.UiHelper;

public class FileDownloadCallback implements ResponseCallback {

    public final TdsLetterAdapter owner;
    public final ProgressDialog progressDialog;
    public final String baseName;
    public final String suffix;
    public final AppCompatImageView downloadIcon;
    public final AppCompatImageView completeIcon;


    public FileDownloadCallback(TdsLetterAdapter owner, ProgressDialog progressDialog, String baseName, String suffix, AppCompatImageView downloadIcon, AppCompatImageView completeIcon) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.baseName = baseName;
        this.suffix = suffix;
        this.downloadIcon = downloadIcon;
        this.completeIcon = completeIcon;
    }


    @Override
    public void onSuccess(String response) {
        // Hidden before any parsing, so it closes even when a later step throws.
        progressDialog.hide();
        String status_msg = "";

        try {
            if (response != null && !response.isEmpty()) {
                System.out.println("onSuccessResponse:" + response);
                boolean status = ResponseParser.isSuccess(response);
                if (status) {
                    String document = ResponseParser.parseActionData(response);
                    System.out.println("actionData:" + document);
                    // For example, baseName "report" and suffix "Q1" give "report_Q1".
                    String fileName = baseName + "_" + suffix;

                    String path = TdsLetterAdapter.saveDocument(owner, document,fileName);
                    // A null path throws here and is handled by the catch below, which shows the
                    // something_wrong dialog.
                    System.out.println("path:" + path.toString());
                    System.out.println("fileName:" + fileName.toString());

                    if (!path.isEmpty() && !path.equalsIgnoreCase("")) {
                        downloadIcon.setVisibility(View.GONE);
                        completeIcon.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Unable_to_download), Toast.LENGTH_SHORT).show();
                        // Both icons are set explicitly so the row returns to its downloadable
                        // state.
                        downloadIcon.setVisibility(View.VISIBLE);
                        completeIcon.setVisibility(View.GONE);
                    }
                } else {
                    // The parsed message is appended to the Error_Occurred_space prefix; a null
                    // message shows no dialog.
                    status_msg = ResponseParser.parseErrorMessage(response);
                    if (status_msg != null) {
                        AppUtils.showTransactionStatusDialog(owner.context
                                , owner.context.getResources().getString(R.string.Error),
                                owner.context.getResources().getString(R.string.Error_Occurred_space) + status_msg, 0);
                    }
                }
            } else {
                // A null or empty reply gets the no_data message rather than no feedback.
                AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), owner.context.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showDialogWithMessageRes(owner.context, R.string.something_wrong, owner.context, owner.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        if (error != null) {
            UiHelper.showDialogWithTitleRes(owner.context, R.string.Error, owner.context, error, 0);
        }
        // Hidden whether or not an error text arrived; a null error only skips the dialog.
        progressDialog.hide();
    }
}
