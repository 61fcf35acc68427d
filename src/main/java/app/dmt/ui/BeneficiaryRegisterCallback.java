package app.dmt.ui;

import android.os.Bundle;

import app.dmt.data.ResponseParser;

/**
 * "Send more": the beneficiary registered on the next channel (after its OTP when asked) leads to
 * the sender's dashboard on that channel, where the money is sent.
 */
public class BeneficiaryRegisterCallback extends BeneficiaryListCallback {
    public BeneficiaryRegisterCallback(SenderRegistrationFragment fragment) {
        super(fragment);
    }

    static void openDashboard(SenderRegistrationFragment fragment) {
        SenderDashboardFragment next = new SenderDashboardFragment();
        Bundle args = new Bundle();
        args.putParcelable("Channel", fragment.nextChannel);
        args.putString("MobileNo", fragment.sender.mobileNumber);
        next.setArguments(args);
        fragment.fragmentCallback.replaceFragment(next);
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!ResponseParser.isSuccess(response)) {
                onError(ResponseParser.getErrorMessage(response));
                return;
            }
            String status = ResponseParser.getStatus(response);
            if ("OTPPENDING".equalsIgnoreCase(status)) {
                SenderRegistrationFragment.showOtpForBeneficiary(fragment, ResponseParser.getBeneficiaryId(response));
            } else if ("REGISTERED".equalsIgnoreCase(status)) {
                openDashboard(fragment);
            } else {
                onError(ResponseParser.getMessage(response));
            }
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
