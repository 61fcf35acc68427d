package app.ui;

import app.model.ChannelCharge;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The withdrawal charges of each channel and amount slab. */
public class ChargeResponseListener implements ResponseCallback {
    public final WalletAccountDetailsFragment fragment;

    public ChargeResponseListener(WalletAccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            fragment.arrChannelCharge = ResponseParser.list(response, ChannelCharge.class);
        }
    }
}
