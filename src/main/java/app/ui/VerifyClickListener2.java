package app.ui;

import android.view.View;

/** Verify on the linked-wallet top-up: a valid form asks the chosen wallet for the OTP. */
public class VerifyClickListener2 implements View.OnClickListener {
    public final WalletTopupFragment2 fragment;

    public VerifyClickListener2(WalletTopupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean paytm = WalletTopupFragment2.selectedGateway.equals("Paytm");
        if (WalletTopupFragment2.validateInput(fragment, paytm)) {
            fragment.readFormValues();
            WalletTopupFragment2.sendPaytmRequest(fragment, fragment.name, fragment.amount, fragment.mobile, fragment.email, !paytm);
        }
    }
}
