package app.aeps.ui;

import app.aeps.payment.acceptance.model.ChannelOption;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The agent's registrations, for the QR code screen: the business name printed above the QR. */
public final class QrBusinessNameCallback implements ResponseCallback {
    final QrCodeFragment fragment;

    public QrBusinessNameCallback(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        for (ChannelOption option : ResponseParser.list(response, ChannelOption.class)) {
            if (option.businessName != null) fragment.businessName.setText(option.businessName);
        }
    }

    @Override
    public void onError(String message) {
        // the QR shows without the business name
    }
}
