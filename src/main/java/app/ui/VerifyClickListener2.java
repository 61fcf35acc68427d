package app.ui;

import android.view.View;

/** Verify on the linked-wallet top-up: a valid form asks the chosen wallet for the OTP. */
public class VerifyClickListener2 implements View.OnClickListener {
    public final LinkedWalletTopupFragment fragment;

    public VerifyClickListener2(LinkedWalletTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean paytm = LinkedWalletTopupFragment.selectedGateway.equals("Paytm");
        if (LinkedWalletTopupFragment.validateInput(fragment, paytm)) {
            fragment.readFormValues();
            LinkedWalletTopupFragment.sendPaytmRequest(fragment, fragment.name, fragment.amount, fragment.mobile, fragment.email, !paytm);
        }
    }
}
