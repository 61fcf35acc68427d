/*
 * Handles the server reply to a mobile-number change made from MobileOtpSheet. onSuccess first
 * resets the sheet's progress bar and verify button and then branches on the reply. An empty reply
 * or an error reply shows a dialog. A success reply dismisses the sheet and locks the static
 * mobile field on ProfileDetailsFragment. It then wipes the stored user, marks the session logged
 * out and restarts at LoginScreen. onError shows the error text and resets the same two views.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.db.AppDatabaseHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.AppUtils;

public class MobileNoResponseHandler implements ResponseCallback {

    public final MobileOtpSheet fragment;

    public MobileNoResponseHandler(MobileOtpSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The spinner is hidden and the button label restored before any parsing, so a reply that
        // throws later still leaves the sheet usable.
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setTextRes(fragment.context, R.string.Verify, fragment.verifyButton);
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // A reply of only whitespace counts as empty, just like null.
            if (response == null || response.trim().isEmpty()) {
                Log.e("MobileNoProfile", "onSuccess: null response");
                DialogUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data), fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            } else if (ResponseParser.isSuccess(response)) {
                fragment.dismiss();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.verifyButton.setText(fragment.context.getResources().getString(R.string.Verify));
                // These ProfileDetailsFragment fields are static; the mobile field is locked and
                // the edit button shown again.
                ProfileDetailsFragment.mEtMobileNo.setEnabled(false);
                ProfileDetailsFragment.mBtMobileNoEdit.setVisibility(View.VISIBLE);
                ProfileDetailsFragment.mBtMobileNoSave.setVisibility(View.GONE);
                Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.Mobile_No_Changed_Successfully), Toast.LENGTH_LONG).show();
                // Rows are removed from UserMaster with a null where clause, which deletes them
                // all. This happens before the session flag is cleared, so the login screen starts
                // with no stored user.
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(fragment.context);
                dbHelper.getWritableDatabase().delete("UserMaster", null, null);
                dbHelper.close();
                new SessionManager(fragment.context).setLoggedIn(false);
                Intent intent = new Intent(fragment.context, LoginScreen.class);
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back
                // cannot return to the profile after logout. NEW_TASK also lets a non-Activity
                // context start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.context.startActivity(intent);
            } else {
                String err = ResponseParser.getErrorMessage(response);
                // When the parser finds no message, the failure is silent: the spinner is already
                // hidden and no dialog is shown.
                if (err != null) {
                    DialogUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), err, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showResStatusDialog(fragment.context, R.string.something_wrong, fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "MobileNoProfile");
        // A null error skips the dialog, but the spinner and button are still reset below.
        if (error != null) {
            AppUtils.showResStatusDialog(fragment.context, R.string.Error, fragment.getActivity(), error, 0);
        }
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setTextRes(fragment.context, R.string.Verify, fragment.verifyButton);
    }
}
