package app.dmt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dmt.data.ResponseParser;
import app.dmt.listener.FragmentCallback;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/**
 * A sender registration step. As the answer of register-sender (from the registration screen or
 * the number screen) it opens the sender's OTP dialog; as the OTP dialog's callback on the
 * send-more screen it goes on with the beneficiary's registration once the OTP is verified.
 */
public class RegisterSenderCallback implements ResponseCallback, FragmentCallback {
    public SenderRegisterActivity activity;
    public SenderNumberFragment numberFragment;
    public SenderRegistrationFragment registrationFragment;

    public RegisterSenderCallback(SenderRegisterActivity activity) {
        this.activity = activity;
    }

    public RegisterSenderCallback(SenderNumberFragment fragment) {
        this.numberFragment = fragment;
    }

    public RegisterSenderCallback(SenderRegistrationFragment fragment) {
        this.registrationFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (activity != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setText(R.string.Register);
            activity.submitButton.setEnabled(true);
            if (ResponseParser.isSuccess(response)) {
                activity.showOtp();
            } else {
                Toast.makeText(activity, ResponseParser.getErrorMessage(response), Toast.LENGTH_LONG).show();
            }
        } else if (numberFragment != null) {
            if (ResponseParser.isSuccess(response)) {
                SenderNumberFragment.showSenderDialog(numberFragment);
            } else {
                SenderNumberFragment.showSnackbar(numberFragment, ResponseParser.getErrorMessage(response));
            }
        }
    }

    @Override
    public void onError(String error) {
        if (activity != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setText(R.string.Register);
            activity.submitButton.setEnabled(true);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        } else if (numberFragment != null) {
            SenderNumberFragment.showSnackbar(numberFragment, error);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
    }

    @Override
    public void closeFragment(int fragmentId) {
        if (fragmentId != OtpFragment.FRAGMENT_ID) return;
        if (activity != null) {
            activity.otpFragment.dismiss();
            activity.onSenderVerified();
        } else if (registrationFragment != null) {
            registrationFragment.otpFragment.dismiss();
            SenderRegistrationFragment.registerBeneficiary(registrationFragment, false);
        }
    }
}
