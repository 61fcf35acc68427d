/*
 * Handles the server's reply to an e-mail change verification started from EmailOtpSheet. On
 * success it dismisses the sheet and locks the e-mail field through ProfileDetailsFragment's
 * static views. It then shows a toast, deletes every UserMaster row, marks the session logged out
 * and restarts at LoginScreen in a cleared task. A failed reply shows the server's message, a
 * blank body shows a no-data dialog, and any exception shows a generic error. onError shows the
 * raw body and then resets the sheet's controls.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.db.AppDatabaseHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;

import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.util.AppUtils;

public class EmailChangeResponseCallback implements ResponseCallback {

    /**
     * Supplies the context, progress bar, verify button and, through getActivity, the owner for
     * dialogs.
     */
    public final EmailOtpSheet host;

    public EmailChangeResponseCallback(EmailOtpSheet host){
        this.host=host;
    }

    @Override
    public void onSuccess(String responseBody) {

        // Runs before the try, so the sheet's controls are reset even when parsing later throws.
        host.progressBar.setVisibility(View.GONE);
        AppUtils.setMaterialButtonLabel(host.context, R.string.verify, host.verifyButton);

        try {

            Log.e("onSuccessResponse: ", responseBody);

            // Null, empty and whitespace-only bodies take the no-data branch and are never parsed.
            if (responseBody != null && !responseBody.trim().isEmpty()) {

                if(ResponseParser.isSuccess(responseBody)){
                    // The sheet is dismissed first; the lines after it change the profile screen
                    // and leave the app.
                    host.dismiss();
                    host.progressBar.setVisibility(View.GONE);
                    host.verifyButton.setText(host.context.getResources().getString(R.string.verify));

                    // These static views of ProfileDetailsFragment must already be set. A null
                    // one throws into the catch, which shows the generic error after the sheet is
                    // dismissed.
                    ProfileDetailsFragment.mEtEmail.setEnabled(false);
                    ProfileDetailsFragment.mBtEmailEdit.setVisibility(View.VISIBLE);
                    ProfileDetailsFragment.mBtEmailSave.setVisibility(View.GONE);

                    Toast.makeText(host.context, host.context.getResources().getString(R.string.Email_Changed_Successfully), Toast.LENGTH_LONG).show();

                    // The changed e-mail requires a fresh login
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(host.context);
                    // A null where-clause deletes every row; the finally block closes the helper
                    // even if the delete throws.
                    try {
                        dbHelper.getWritableDatabase().delete("UserMaster", null, null);
                    } finally {
                        dbHelper.close();
                    }
                    new SessionManager(host.context).setLoggedIn(Boolean.FALSE);
                    Intent intent = new Intent(host.context, LoginScreen.class);
                    // NEW_TASK together with CLEAR_TASK makes LoginScreen the root of a fresh task
                    // and finishes the earlier activities, so Back cannot return to the profile.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    host.context.startActivity(intent);

                }else{
                    String message=ResponseParser.getErrorMessage(responseBody);
                    // No dialog is shown when the parser finds no message.
                    if (message!=null) {
                        DialogHelper.showTransactionStatusDialog(host.getActivity(), host.context.getResources().getString(R.string.Error), message, 0);
                    }
                }

            } else {
                Log.e("EmailIdProfile", "onSuccess: null response");
                DialogHelper.showTransactionStatusDialog(host.getActivity(), host.context.getResources().getString(R.string.no_data), host.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showActivityMessageDialog(host.context, R.string.something_wrong, host.getActivity(), host.context.getResources().getString(R.string.Error), 0);
        }

    }

    @Override
    public void onError(String responseBody) {

        // There is no try here. The raw body is shown before the progress bar and the verify label
        // are reset.
        AppUtils.logError("onErrorResponse: ", responseBody, "EmailIdProfile");

        if (responseBody != null) {
            AppUtils.showActivityErrorDialog(host.context, R.string.Error, host.getActivity(), responseBody, 0);
        }

        host.progressBar.setVisibility(View.GONE);
        AppUtils.setMaterialButtonLabel(host.context, R.string.verify, host.verifyButton);
    }
}
