package app.dmt.ui;

import androidx.fragment.app.Fragment;

import app.dmt.listener.FragmentCallback;

/** "Send more": the beneficiary's OTP verified, the sender's dashboard on the next channel follows. */
public class BeneficiaryOtpCallback implements FragmentCallback {
    public final SenderRegistrationFragment fragment;

    public BeneficiaryOtpCallback(SenderRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void replaceFragment(Fragment next) {
        fragment.fragmentCallback.replaceFragment(next);
    }

    @Override
    public void closeFragment(int fragmentId) {
        if (fragmentId != OtpFragment.FRAGMENT_ID) return;
        fragment.otpFragment.dismiss();
        BeneficiaryRegisterCallback.openDashboard(fragment);
    }
}
