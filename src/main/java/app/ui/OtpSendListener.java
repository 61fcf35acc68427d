/*
 * Reports an OTP send result for AccountFragment, taking strings from the fragment's context and
 * using its activity to host the toasts.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

import support.util.AppUtils;

/**
 * Handles the OTP send response for AccountFragment. It shows a toast on success, with the
 * server's error message, or with the transport error.
 */
public class OtpSendListener implements ResponseCallback {
    public final AccountFragment fragment;

    public OtpSendListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            boolean isSuccess = (ResponseParser.isSuccess(response));

            if (isSuccess) {
                Toast.makeText(fragment.getActivity(), fragment.context.getResources().getString(R.string.OTP_on_mobile_number), Toast.LENGTH_SHORT).show();
            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A failed response whose error message cannot be read shows no toast at all.
                if (errorMessage != null) {
                    Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Parsing exceptions are only printed, so the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, AccountFragment.TAG);
        // A null transport error shows no toast.
        if (error != null) {
            Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
