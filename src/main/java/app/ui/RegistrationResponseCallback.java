/*
 * Handles the server reply to a registration request made from OtpVerifyFragment. On a success
 * response it stores the access token and user id, dismisses the fragment and opens
 * AccountSetupFragment with the registering user and the KYC-rejected flag. A failure response
 * shows the server's error message, and onError shows the raw error text.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.model.B2bUser;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.Helpers;

import in.lorvitor.app.R;

public class RegistrationResponseCallback implements ResponseCallback {
    public final OtpVerifyFragment fragment;
    public final B2bUser user;

    public RegistrationResponseCallback(OtpVerifyFragment fragment, B2bUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The response carries the access token, so its body is not logged
            Log.e("onSuccessResponse: ", "response received");
            if (ResponseParser.isSuccess(response)) {
                String token = ResponseParser.getAccessToken(response);
                String userId = ResponseParser.getUserId(response);
                // SessionManager is constructed on the context first, then its static setters
                // store the token and user id before any navigation happens.
                new SessionManager(fragment.context);
                SessionManager.saveAccessToken(token);
                SessionManager.saveUserId(userId);
                fragment.dismiss();
                AppUtils.toggleKeyboard(fragment.getActivity());
                AccountSetupFragment kycFragment = new AccountSetupFragment();
                Bundle args = new Bundle();
                // These argument keys must match the ones AccountSetupFragment reads.
                args.putParcelable("B2BUser", user);
                args.putBoolean("isKycRejected", fragment.kycRejected);
                kycFragment.setArguments(args);
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace swaps out whatever fragment sits in container_body, and the back-stack
                // entry lets Back return to it. executePendingTransactions applies the change at
                // once instead of later on the main loop.
                fragmentTransaction.replace(R.id.container_body, kycFragment, "REGISTRATION");
                fragmentTransaction.addToBackStack("REGISTRATION");
                fragmentTransaction.commit();
                fragmentManager.executePendingTransactions();
            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A failure reply without an error message shows nothing to the user.
                if (errorMessage != null) {
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or navigation ends here with a generic Error toast, which
            // is skipped when context is null.
            e.printStackTrace();
            if (fragment.context != null) {
                Toast.makeText(fragment.context, R.string.Error, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onError(String response) {
        Helpers.logWithTag("onErrorResponse: ", response, "REGISTRATION");
        // A null error body is only logged, and any other text is shown in an error dialog.
        if (response != null) {
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            Helpers.showDialogMessage(fragment.context, R.string.Error, activity, response, 0);
        }
    }

}
