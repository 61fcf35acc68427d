package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;

// -------------------- EmailChangeCallback --------------------
public class EmailChangeCallback  implements ResponseCallback {

    // Reference to the parent fragment
    public final ProfileDetailsFragment owner;

    // Constructor to pass the fragment reference
    public EmailChangeCallback(ProfileDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {
            // Log the success response
            Log.e("onSuccessResponse: ", mResponse);

            // Check if the API call was successful
            if (ResponseParser.isSuccess(mResponse)) {

                // Parse if the email is already registered
                Boolean isEmailRegistered = Boolean.valueOf(ResponseParser.isEmailRegistered(mResponse));

                if (isEmailRegistered == false) {
                    // Email is not registered, proceed
                    ProfileDetailsFragment.sendEmailChangeOtp(owner, owner.mEmail);

                    // Get new email from the EditText field
                    String newEmail = ProfileDetailsFragment.mEtEmail.getText().toString();

                    // Prepare bundle with current and new email
                    Bundle bundle = new Bundle();
                    bundle.putString("EmailId", owner.mEmail);
                    bundle.putString("NewEmailId", newEmail);

                    // Pass data to the dialog
                    owner.emailOtpSheet.setArguments(bundle);
                    owner.emailOtpSheet.setCancelable(false);

                    // Show the dialog
                    owner.emailOtpSheet.show(
                            owner.getFragmentManager(),
                            ProfileDetailsFragment.TAG  // Use fragment tag for reference
                    );

                } else {
                    // Email is already registered, show toast message
                    Toast.makeText(owner.mContext,
                                    owner.mContext.getResources()
                                            .getString(R.string.This_Email_Id_is_already_registered),
                                    Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                // Parse API error message
                String errorMessage = ResponseParser.getErrorMessage(mResponse);

                if (errorMessage != null) {
                    // Show API error message to user
                    Toast.makeText(owner.mContext,
                                    owner.mContext.getResources()
                                            .getString(R.string.Error_colon_space) + errorMessage,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            }

        } catch (Exception e) {
            // Print stack trace for debugging
            e.printStackTrace();

            // Show the generic message to the user
            Toast.makeText(owner.mContext,
                            owner.mContext.getResources()
                                    .getString(R.string.Error_colon_space) + owner.mContext.getResources().getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onError(String msg) {
        // Log the error message
        AppUtils.logError("onErrorResponse: ", msg, ProfileDetailsFragment.TAG);

        // Show error message to user
        if (msg != null) {
            Toast.makeText(owner.mContext,
                            AppUtils.appendString(owner.mContext,
                                    R.string.Error_colon_space,
                                    new StringBuilder(), msg),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
