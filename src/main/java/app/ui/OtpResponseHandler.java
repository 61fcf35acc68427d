/*
 * Handles the server reply to an OTP check made from OtpVerifyBottomSheet. On success it stores
 * the returned token and random key, removes the stored "user_secret", and saves the sheet's
 * mobile number as the username. It then starts four follow-up requests through the sheet's static
 * helpers. A failed check shows the server's error message, if there is one. Parse exceptions and
 * transport errors show a generic error dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

public class OtpResponseHandler implements ResponseCallback {

    public final OtpVerifyBottomSheet owner;
    public final ProgressDialog progressDialog;


    public OtpResponseHandler(OtpVerifyBottomSheet ownerFragment, ProgressDialog mProgressDialog) {
        this.owner = ownerFragment;
        this.progressDialog = mProgressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // The progress dialog is closed first, so it closes for every outcome, including a parse
        // exception below.
        progressDialog.dismiss();
        try {
            boolean verified = ResponseParser.isSuccess(response);
            if (verified){
                String token = ResponseParser.getToken(response);
                String random = ResponseParser.getRandomKey(response);
                SessionManager session = new SessionManager(owner.context);
                SessionManager.saveToken(token);
                SessionManager.saveRandomKey(random);
                // Each edit is committed before the next one, so the username is written only
                // after the removal has been saved.
                SessionManager.editor.remove("user_secret");
                SessionManager.editor.commit();
                SessionManager.editor.putString("KEY_USERNAME", owner.mobileNumber);
                SessionManager.editor.commit();

                // Follow-up calls run in this order, and all of them after the new token is saved.
                OtpVerifyBottomSheet.resendMobileOtp(owner);
                OtpVerifyBottomSheet.fetchUserDetails(owner);
                OtpVerifyBottomSheet.fetchRegistrationStatus(owner);
                OtpVerifyBottomSheet.fetchMatmAccess(owner);
            }
            else {

                String errorMsg = ResponseParser.getErrorMessage(response);

                // When the reply carries no error message, nothing is shown and the sheet stays as
                // it is.
                if (errorMsg != null) {
                    Context context = owner.context;
                    AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), errorMsg, 0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showResStatusDialog(owner.context,R.string.something_wrong ,owner.context, owner.context.getResources().getString(R.string.Error),0);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // A null error message is replaced by the generic "something wrong" text before the dialog
        // is built.
        if (errorMsg == null) errorMsg = owner.context.getResources().getString(R.string.something_wrong);
        AppUtils.showResStatusDialog(owner.context,R.string.Error , owner.context, errorMsg, 0);
        progressDialog.dismiss();
    }
}
