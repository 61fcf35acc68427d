/*
 * Handles the server's reply to a request that was sent while a form dialog and a progress dialog
 * were open. onSuccess always dismisses the progress dialog and then parses a non-blank reply. If
 * the first parsed item has status "1", its token is stored on the owning BillerFormFragment and
 * the form dialog stays open. Any other outcome closes the form dialog and shows an error alert
 * through BillerFormFragment.appContext. onError logs the reply, closes the form dialog and shows
 * the server text, then dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import in.lorvitor.app.R;

import common.util.AppUtils;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.data.ResponseItem;

import java.util.ArrayList;

public class DialogResponseCallback implements ResponseCallback {

    /**
     * Receives the token when the status is "1".
     */
    public final BillerFormFragment owner;
    /**
     * Dismissed on every failure path, and left open only on success.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final ProgressDialog progressDialog;

    public DialogResponseCallback(BillerFormFragment owner, androidx.appcompat.app.AlertDialog dialog, ProgressDialog progressDialog) {
        this.owner = owner;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // Runs before any check, so a null or blank reply still clears the spinner, but it leaves
        // the form dialog open with no alert.
        progressDialog.dismiss();
        if (response != null) {
            try {
                if (!response.trim().isEmpty()) {
                    Log.e("onSuccessResponse: ", response);
                    if (ResponseParser.isValidResponse(response)) {
                        ArrayList<ResponseItem> MessageList = new ArrayList<ResponseItem>();
                        MessageList.clear();

                        // Replaces the empty list built just above with the parsed items from the
                        // trimmed reply.
                        MessageList = ResponseParser.parseItems(response.trim());
                        for (int i = 0; i < MessageList.size(); i++) {
                            System.out.println("MessageString[" + String.valueOf(i) + "] :" + MessageList.get(i).status);
                        }
                        // Only the first parsed item decides. Status "1" (case-insensitive) stores
                        // its token as the owner's sessionToken and keeps the dialog open. An
                        // empty list throws here and lands in the catch.
                        if (MessageList.get(0).status.equalsIgnoreCase("1")) {
                            owner.sessionToken = MessageList.get(0).token;

                        } else {
//                            not proceed further
                            dialog.dismiss();
                            Context context = BillerFormFragment.appContext;
                            // The error alert has a title but a null message.
                            DialogUtils.showAlert(context, context.getResources().getString(R.string.Error), null, 0);
                        }

                    } else {
                        dialog.dismiss();
                        String message = ResponseParser.getErrorMessage(response);
                        // If the parser finds no message, the dialog still closes, but no alert is
                        // shown.
                        if (message != null) {
                            Context context = BillerFormFragment.appContext;
                            DialogUtils.showAlert(context, context.getResources().getString(R.string.Error), message, 0);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches parse failures, an empty item list or a null status. The title comes
                // from appContext, but the message comes from the owner's resources.
                e.printStackTrace();
                dialog.dismiss();
                Context context = BillerFormFragment.appContext;
                DialogUtils.showAlert(context, context.getResources().getString(R.string.Error), owner.getResources().getString(R.string.something_wrong), 0);
            }
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logMessage("onErrorResponse: ", response, BillerFormFragment.TAG);
        if (response != null) {
            // A null error reply leaves the form dialog open, but the progress dialog below is
            // dismissed in every case.
            dialog.dismiss();
            Context context = BillerFormFragment.appContext;
            AppUtils.showResAlert(context, R.string.Error, context, response, 0);
        }
        progressDialog.dismiss();
    }
}
