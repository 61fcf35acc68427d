package app.dmt.ui;

import app.dmt.data.ResponseParser;

/** "Send more": a sender known on the next channel goes on to the beneficiary, else is registered there. */
public class SenderCheckCallback extends BeneficiaryListCallback {
    public SenderCheckCallback(SenderRegistrationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!ResponseParser.isSuccess(response)) {
                onError(ResponseParser.getErrorMessage(response));
                return;
            }
            String status = ResponseParser.getStatus(response);
            if ("REGISTERED".equalsIgnoreCase(status)) SenderRegistrationFragment.registerBeneficiary(fragment, false);
            else if ("OTPPENDING".equalsIgnoreCase(status)) SenderRegistrationFragment.showSenderOtp(fragment);
            else SenderRegistrationFragment.registerSender(fragment);
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
