/*
 * Handles the server reply to a registration request sent from OtpVerifyFragment. A successful
 * reply passes the stored B2bUser to OtpVerifyFragment.authenticateUser, and a failure reply that
 * has a message shows an error dialog. A transport error is logged and shown in a dialog when its
 * text is not null.
 */
package app.ui;

import android.util.Log;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;
import app.model.B2bUser;

public class RegistrationResponseCallback2 implements ResponseCallback {
    public final OtpVerifyFragment fragment;
    public final B2bUser item;

    public RegistrationResponseCallback2(OtpVerifyFragment fragment, B2bUser item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccess: ", response);
            // Exceptions from parsing or from authenticateUser are only printed, so the user sees
            // no message in that case.
            if (ResponseParser.isSuccess(response)) {
                OtpVerifyFragment.authenticateUser(this.fragment, this.item);
            } else {
                String stringResponse = ResponseParser.getErrorMessage(response);
                if (stringResponse != null) {
                    app.util.AppUtils.showTransactionStatusDialog(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), stringResponse, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        // A null error is logged but shows no dialog.
        if (error != null) {
            androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
            CommonUtils.showErrorDialog(this.fragment.context, R.string.Error, activity, error, 0);
        }
    }
}
