package app.aeps.ui;

import app.aeps.payment.acceptance.model.ChannelItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The agent's active channels for the payment options (the UPI request needs one whose eKYC is done). */
public final class ActiveChannelsCallback implements ResponseCallback {
    final PaymentCategoriesFragment fragment;

    public ActiveChannelsCallback(PaymentCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        fragment.items.clear();
        fragment.items.addAll(ResponseParser.list(response, ChannelItem.class));
    }

    @Override
    public void onError(String message) {
        // the options may already have made way for the screen the home asked for
        if (message != null && fragment.isVisible()) PaymentCategoriesFragment.showSnackbar(fragment, message);
    }
}
