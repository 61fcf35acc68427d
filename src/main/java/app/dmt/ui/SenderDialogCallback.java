package app.dmt.ui;

import androidx.fragment.app.Fragment;

import app.dmt.listener.FragmentCallback;

/** The sender's OTP dialog on the number screen: once verified, the balance lookup follows. */
public class SenderDialogCallback implements FragmentCallback {
    public final SenderNumberFragment fragment;

    public SenderDialogCallback(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void replaceFragment(Fragment next) {
        fragment.fragmentCallback.replaceFragment(next);
    }

    @Override
    public void closeFragment(int fragmentId) {
        if (fragmentId == OtpFragment.FRAGMENT_ID) {
            fragment.dialogFragment.dismiss();
            SenderNumberFragment.fetchSenderBalance(fragment);
        }
    }
}
