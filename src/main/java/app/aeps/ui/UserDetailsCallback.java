package app.aeps.ui;

import app.aeps.payment.acceptance.model.ChannelItem;
import app.aeps.payment.acceptance.model.ChannelOption;
import app.util.AuthSession;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/**
 * The agent's channel registrations, asked for before the UPI request opens: it opens once one of the
 * active channels has the agent's eKYC done; otherwise the options say why.
 */
public final class UserDetailsCallback implements ResponseCallback {
    final PaymentCategoriesFragment fragment;
    final UpiQrFragment upiQrFragment;
    final AuthSession session;

    public UserDetailsCallback(PaymentCategoriesFragment fragment, UpiQrFragment upiQrFragment, AuthSession session) {
        this.fragment = fragment;
        this.upiQrFragment = upiQrFragment;
        this.session = session;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        fragment.channelOptions.clear();
        fragment.channelOptions.addAll(ResponseParser.list(response, ChannelOption.class));
        for (ChannelItem channel : fragment.items) {
            for (ChannelOption option : fragment.channelOptions) {
                if (channel.channelId.equals(option.channelId) && "Done".equalsIgnoreCase(option.status)) {
                    fragment.fragmentNavigator.showFragment(upiQrFragment);
                    return;
                }
            }
        }
        onError(fragment.context.getString(R.string.pa_channel_not_active));
    }

    @Override
    public void onError(String message) {
        if (message != null && fragment.isVisible()) PaymentCategoriesFragment.showSnackbar(fragment, message);
    }
}
