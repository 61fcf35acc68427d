package app.dmt.ui;

import app.dmt.data.ResponseParser;

/** "Send more": the sender registered on the next channel verifies the OTP. */
public class SendMoreRegisterCallback extends BeneficiaryListCallback {
    public SendMoreRegisterCallback(SenderRegistrationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) SenderRegistrationFragment.showSenderOtp(fragment);
        else onError(ResponseParser.getErrorMessage(response));
    }
}
